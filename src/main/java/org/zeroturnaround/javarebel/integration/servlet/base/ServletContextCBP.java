package org.zeroturnaround.javarebel.integration.servlet.base;

import org.zeroturnaround.bundled.javassist.ClassPool;
import org.zeroturnaround.bundled.javassist.CtClass;
import org.zeroturnaround.javarebel.integration.support.JavassistClassBytecodeProcessor;

/**
  * Adds the RebelServletContext call back interface to the processed class unless it already implements it.
  */
public class ServletContextCBP extends JavassistClassBytecodeProcessor {

  static Class rebelServletContextClass;

  public void process(ClassPool cp, ClassLoader loader, CtClass ctClass) throws Exception {
    CtClass[] interfaces = ctClass.getInterfaces();
    for (int i = 0 ; i < interfaces.length ; i++) {
      // Names are compared because CtClass and Class are separate types.
      Class interfaceClass = callbackInterface();
      if (interfaceClass.getName().equals(interfaces[i].getName())) {
        return;
      }
    }
    // add the interface
    ctClass.addInterface(cp.get(callbackInterface().getName()));
  }

  /** The interface Class is looked up once and cached in the static field. */
  Class callbackInterface() {
    return (rebelServletContextClass == null ? (rebelServletContextClass = classForName("org.zeroturnaround.javarebel.RebelServletContext")) : rebelServletContextClass);
  }

    static Class classForName(String className) {
        try {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                // A missing class surfaces as NoClassDefFoundError, keeping the lookup failure as
                // cause.
                throw new NoClassDefFoundError().initCause(e);
            }
        } catch (Throwable t) {
            {
                throw rethrow(t);
            }
        }
    }

    /**
     * The unchecked cast lets any Throwable, checked ones included, leave without being declared;
     * the RuntimeException return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T)t;
    }
}
