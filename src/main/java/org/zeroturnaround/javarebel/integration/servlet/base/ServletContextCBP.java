package org.zeroturnaround.javarebel.integration.servlet.base;

import org.zeroturnaround.bundled.javassist.ClassPool;
import org.zeroturnaround.bundled.javassist.CtClass;
import org.zeroturnaround.javarebel.RebelServletContext;
import org.zeroturnaround.javarebel.integration.support.JavassistClassBytecodeProcessor;

/**
  * Adds the RebelServletContext call back interface to the processed class unless it already implements it.
  */
public class ServletContextCBP extends JavassistClassBytecodeProcessor {

  public void process(ClassPool cp, ClassLoader loader, CtClass ctClass) throws Exception {
    CtClass[] interfaces = ctClass.getInterfaces();
    for (int i = 0 ; i < interfaces.length ; i++) {
      // Names are compared because CtClass and Class are separate types.
      if (callbackInterface().getName().equals(interfaces[i].getName())) {
        return;
      }
    }
    // add the interface
    ctClass.addInterface(cp.get(callbackInterface().getName()));
  }

  Class callbackInterface() {
    return RebelServletContext.class;
  }
}
