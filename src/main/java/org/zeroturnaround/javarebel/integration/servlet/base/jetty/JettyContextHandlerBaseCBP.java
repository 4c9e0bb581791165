/*
 * Rewrites the bytecode of a context handler class so that its own doStart registers, and its own
 * doStop unregisters, the handler's servlet context with ServletIntegrationFactory before each
 * method's original body runs. The context is read from a field whose name is picked by probing
 * the class. Both methods must be declared in the class itself, or getDeclaredMethod throws
 * NotFoundException out of process.
 */
package org.zeroturnaround.javarebel.integration.servlet.base.jetty;

import org.zeroturnaround.bundled.javassist.ClassPool;
import org.zeroturnaround.bundled.javassist.CtClass;
import org.zeroturnaround.bundled.javassist.CtMethod;
import org.zeroturnaround.bundled.javassist.NotFoundException;
import org.zeroturnaround.javarebel.RebelServletContext;
import org.zeroturnaround.javarebel.integration.support.JavassistClassBytecodeProcessor;

/** Registers servlet contexts with Jetty version 6.
 *
 */
public class JettyContextHandlerBaseCBP extends JavassistClassBytecodeProcessor {
    public void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception {

        // These imports let the injected source name ServletIntegrationFactory without a package
        // when Javassist compiles it.
        cp.importPackage("java.net");
        cp.importPackage("java.util");
        cp.importPackage("org.zeroturnaround.javarebel");
        cp.importPackage("org.eclipse.jetty.webapp");

        CtMethod method;
        method = ctClass.getDeclaredMethod("doStart");
        method.insertBefore(
            "{  " +
            RebelServletContext.class.getName() + " sc = (" + RebelServletContext.class.getName() + ") " +
            getContextFieldName(ctClass) + ";" +
            "  ServletIntegrationFactory.getInstance().registerServletContext(sc);" +
            "}");

        // Mirrors the doStart injection; the field name is probed again and resolves the same way.
        method = ctClass.getDeclaredMethod("doStop");
        method.insertBefore(
            "{  " +
                RebelServletContext.class.getName() + " sc = (" + RebelServletContext.class.getName() + ") " +
                getContextFieldName(ctClass) + ";" +
                "  ServletIntegrationFactory.getInstance().unregisterServletContext(sc);" +
                "}");
    }

    /**
     * Returns "_scontext" when this class declares that field, otherwise "_context"; inherited
     * fields are not checked.
     */
    private static String getContextFieldName(CtClass ctClass) {
        // the name of the field has changed between jetty 6.0 and 6.1
        String field60 = "_context";
        String field61 = "_scontext";
        try {
            ctClass.getDeclaredField(field61);
            return field61;
        }
        catch (NotFoundException e) {
            return field60;
        }
    }

}
