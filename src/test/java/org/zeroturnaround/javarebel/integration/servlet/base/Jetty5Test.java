package org.zeroturnaround.javarebel.integration.servlet.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Set;
import org.junit.Test;
import org.zeroturnaround.javarebel.RebelServletContext;
import org.zeroturnaround.javarebel.ServletIntegrationFactory;

/**
 * Runs on Jetty 5's class path of its own, with the servlet API on the boot class path. Jetty 5 shares
 * class names with Jetty 6, whose classes the compiler sees, so it is reached by name.
 */
public class Jetty5Test {
  @Test
  public void jetty5ServletHandlerRegistersAtStartAndUnregistersAtStop() throws Exception {
    Set<RebelServletContext> registered = ServletIntegrationFactory.getInstance().contexts;
    Object context = Class.forName("org.mortbay.jetty.servlet.ServletHttpContext").getConstructor().newInstance();
    Object handler = context.getClass().getMethod("getServletHandler").invoke(context);
    handler.getClass().getMethod("start").invoke(handler);
    Object sc = handler.getClass().getMethod("getServletContext").invoke(handler);
    assertTrue(registered.contains(sc));
    handler.getClass().getMethod("stop").invoke(handler);
    assertFalse(registered.contains(sc));
  }
}
