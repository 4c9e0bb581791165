/* Stand-in for the host agent and its SDK: holds a processor only weakly. */
package org.zeroturnaround.javarebel.integration.util;

import java.lang.ref.WeakReference;
import org.zeroturnaround.javarebel.ClassBytecodeProcessor;

public class WeakUtil {
  public static ClassBytecodeProcessor weakCBP(ClassBytecodeProcessor cbp) {
    WeakReference<ClassBytecodeProcessor> ref = new WeakReference<>(cbp);
    return (cl, className, bytecode) -> {
      ClassBytecodeProcessor target = ref.get();
      return target == null ? bytecode : target.process(cl, className, bytecode);
    };
  }
}
