/*
 * Checks, with the plug-in already loaded into the JVM, what its processors did to the servlet API
 * and to Jetty. It tries the dependency check against two class loaders, tests the servlet
 * interfaces for the call-back supertypes, and starts and stops Jetty 9 and Jetty 6 servers. All
 * tests share the host's one set of registered contexts.
 */
package org.zeroturnaround.javarebel.integration.servlet.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.Set;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.eclipse.jetty.server.LocalConnector;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.Test;
import org.mortbay.jetty.servlet.Context;
import org.zeroturnaround.javarebel.RebelHttpServletRequest;
import org.zeroturnaround.javarebel.RebelServletContext;
import org.zeroturnaround.javarebel.ServletIntegrationFactory;

/** Runs under the stand-in host agent with this plug-in, as surefire's argLine sets it. */
public class BaseServletIntegrationPluginTest {
  /**
   * Only the servers' start and stop change this set; the tests just read it.
   */
  static final Set<RebelServletContext> registered = ServletIntegrationFactory.getInstance().contexts;

  @Test
  public void enabledOnlyWhereTheServletApiIsVisible() {
    // With no URLs and a null parent, only boot classes resolve, so the servlet API is not found.
    ClassLoader none = new URLClassLoader(new URL[0], null);
    for (ClassLoader cl : new ClassLoader[] { getClass().getClassLoader(), none }) {
      // Looks up class files the same way the agent's premain does.
      boolean enabled = new BaseServletIntegrationPlugin().checkDependencies(cl, name -> cl.getResource(name.replace('.', '/') + ".class"));
      assertTrue(enabled == (cl != none));
    }
  }

  @Test
  public void servletApiGainsTheCallBackInterfaces() {
    // This holds only if the interface gained the call-back type as a supertype when it loaded.
    assertTrue(RebelServletContext.class.isAssignableFrom(ServletContext.class));
    assertTrue(RebelHttpServletRequest.class.isAssignableFrom(HttpServletRequest.class));
  }

  @Test
  public void jetty9ContextRegistersAndHandsOnHostRequests() throws Exception {
    Server server = new Server();
    LocalConnector connector = new LocalConnector(server);
    server.addConnector(connector);
    ServletContextHandler handler = new ServletContextHandler(server, "/");
    handler.addServlet(new ServletHolder(new HttpServlet() {
      protected void service(HttpServletRequest req, HttpServletResponse resp) throws java.io.IOException {
        // The body reports whether the request object Jetty passes in has the call-back interface.
        resp.getWriter().print("host request " + (req instanceof RebelHttpServletRequest));
      }
    }), "/");
    server.start();
    // Registration happens during start.
    assertTrue(registered.contains(handler.getServletContext()));
    // Sends an HTTP/1.0 request through the in-memory connector, so the response ends in the
    // servlet's body.
    assertTrue(connector.getResponse("GET / HTTP/1.0\r\n\r\n").endsWith("host request true"));
    server.stop();
    // Stop must remove the same context object.
    assertFalse(registered.contains(handler.getServletContext()));
  }

  /** Jetty 6.0 keeps its context in _context; its own ServletHandler is left as it is and still starts. */
  @Test
  public void jetty6ContextRegistersAtStartAndUnregistersAtStop() throws Exception {
    org.mortbay.jetty.Server server = new org.mortbay.jetty.Server();
    Context context = new Context(server, "/", Context.NO_SESSIONS);
    server.start();
    // Jetty 6's servlet context is reached through its ServletHandler.
    ServletContext sc = context.getServletHandler().getServletContext();
    assertTrue(registered.contains(sc));
    server.stop();
    assertFalse(registered.contains(sc));
  }
}
