/* Stand-in for the host agent and its SDK: keeps the plug-ins' processors by class name and runs
 * them on each class as it loads. */
package org.zeroturnaround.javarebel;

import java.lang.instrument.ClassFileTransformer;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Integration implements ClassFileTransformer {
  private final Map<String, List<ClassBytecodeProcessor>> loaderProcessors = new HashMap<>();
  private final Map<String, List<ClassBytecodeProcessor>> bootProcessors = new HashMap<>();

  public void addIntegrationProcessor(String className, ClassBytecodeProcessor cbp) {
    add(loaderProcessors, className, cbp);
  }

  /**
   * This stub ignores the class loader here and in the array overload, so the processor runs in
   * every non-boot loader, while the SDK's overloads limit it to the given loader.
   */
  public void addIntegrationProcessor(ClassLoader cl, String className, ClassBytecodeProcessor cbp) {
    add(loaderProcessors, className, cbp);
  }

  public void addIntegrationProcessor(ClassLoader cl, String[] classNames, ClassBytecodeProcessor cbp) {
    for (String className : classNames) {
      add(loaderProcessors, className, cbp);
    }
  }

  public void addBootClassProcessor(String className, ClassBytecodeProcessor cbp) {
    add(bootProcessors, className, cbp);
  }

  private static void add(Map<String, List<ClassBytecodeProcessor>> map, String className, ClassBytecodeProcessor cbp) {
    map.computeIfAbsent(className.replace('.', '/'), k -> new ArrayList<>()).add(cbp);
  }

  public byte[] transform(ClassLoader cl, String name, Class<?> c, ProtectionDomain pd, byte[] bytecode) {
    List<ClassBytecodeProcessor> cbps = (cl == null ? bootProcessors : loaderProcessors).get(name);
    if (cbps == null) {
      return null;
    }
    try {
      for (ClassBytecodeProcessor cbp : cbps) {
        bytecode = cbp.process(cl, name.replace('/', '.'), bytecode);
      }
      return bytecode;
    }
    catch (Throwable t) {
      t.printStackTrace();
      return null;
    }
  }
}
