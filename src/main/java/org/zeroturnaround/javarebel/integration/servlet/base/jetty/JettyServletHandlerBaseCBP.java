/*
 * Instruments a servlet handler class only if it has initialize(HttpContext) from the
 * org.mortbay.http API, and leaves all other classes unchanged. For matching classes, its start
 * method registers getServletContext() with ServletIntegrationFactory and its stop method
 * unregisters it, each before the original body. doStart and doStop are preferred over start and
 * stop.
 */
package org.zeroturnaround.javarebel.integration.servlet.base.jetty;

import org.zeroturnaround.bundled.javassist.ClassPool;
import org.zeroturnaround.bundled.javassist.CtClass;
import org.zeroturnaround.bundled.javassist.CtMethod;
import org.zeroturnaround.bundled.javassist.NotFoundException;
import org.zeroturnaround.javarebel.RebelServletContext;
import org.zeroturnaround.javarebel.integration.support.JavassistClassBytecodeProcessor;

/** Registers servlet contexts with Jetty version 5.
 *
 */
public class JettyServletHandlerBaseCBP extends JavassistClassBytecodeProcessor {
    public void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception {
        cp.importPackage("org.zeroturnaround.javarebel");

        CtMethod method;
        boolean isVersion5 = false;
        try {
            // getMethod also searches inherited methods; the descriptor means a void method taking
            // one org.mortbay.http.HttpContext argument.
            ctClass.getMethod("initialize", "(Lorg/mortbay/http/HttpContext;)V");
            isVersion5 = true;
        }
        catch (NotFoundException e) {
            // new version
        }
        if (isVersion5) {
            try {
                // If neither doStart nor start is declared here, NotFoundException escapes
                // process.
                method = ctClass.getDeclaredMethod("doStart");
            }
            catch (NotFoundException e) {
                method = ctClass.getDeclaredMethod("start");
            }

            // Both methods are resolved before any insertion, so a missing stop method throws
            // before the class has been partly changed.
            CtMethod stopMethod;
            try {
                stopMethod = ctClass.getDeclaredMethod("doStop");
            }
            catch (NotFoundException e) {
                stopMethod = ctClass.getDeclaredMethod("stop");
            }


            // getServletContext() is resolved against the class being edited or its superclasses
            // when the snippet compiles.
            method.insertBefore(
                "{  " +
                RebelServletContext.class.getName() + " sc = (" + RebelServletContext.class.getName() + ") " +
                "getServletContext();" +
                "  ServletIntegrationFactory.getInstance().registerServletContext(sc);" +
                "}");

            stopMethod.insertBefore(
                "{  " +
                RebelServletContext.class.getName() + " sc = (" + RebelServletContext.class.getName() + ") " +
                "getServletContext();" +
                "  ServletIntegrationFactory.getInstance().unregisterServletContext(sc);" +
                "}");
        }
    }
}
