/* Stand-in for the host agent and its SDK: a processor that works on a javassist CtClass. */
package org.zeroturnaround.javarebel.integration.support;

import java.io.ByteArrayInputStream;
import javassist.ClassClassPath;
import javassist.ClassPool;
import javassist.CtClass;
import javassist.LoaderClassPath;
import org.zeroturnaround.javarebel.ClassBytecodeProcessor;

public abstract class JavassistClassBytecodeProcessor implements ClassBytecodeProcessor {
  public abstract void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception;

  public byte[] process(ClassLoader cl, String className, byte[] bytecode) {
    try {
      // The loading class loader's classes first, then the host's own (the boot loader's).
      ClassPool cp = new ClassPool();
      if (cl != null) {
        cp.appendClassPath(new LoaderClassPath(cl));
      }
      cp.appendClassPath(new ClassClassPath(ClassBytecodeProcessor.class));
      CtClass ctClass = cp.makeClass(new ByteArrayInputStream(bytecode));
      process(cp, cl, ctClass);
      return ctClass.toBytecode();
    }
    catch (Exception e) {
      throw new RuntimeException("processing " + className, e);
    }
  }
}
