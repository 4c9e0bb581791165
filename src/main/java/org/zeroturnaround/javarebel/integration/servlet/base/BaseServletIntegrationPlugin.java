/*
 * Registers class processors that patch the servlet context and HTTP request interfaces, plus
 * Jetty handler classes, when the plugin starts. preinit creates each servlet processor once and
 * hands that instance to the integration twice: directly as an integration processor, and wrapped
 * by WeakUtil.weakCBP as a boot class processor. It then adds the Jetty processors, scoped to this
 * plugin's class loader. checkDependencies enables the plugin only when the servlet context class
 * resource can be found.
 */
package org.zeroturnaround.javarebel.integration.servlet.base;

import org.zeroturnaround.javarebel.ClassResourceSource;
import org.zeroturnaround.javarebel.Integration;
import org.zeroturnaround.javarebel.IntegrationFactory;
import org.zeroturnaround.javarebel.Plugin;
import org.zeroturnaround.javarebel.integration.servlet.base.jetty.JettyContextHandlerBaseCBP;
import org.zeroturnaround.javarebel.integration.servlet.base.jetty.JettyServletHandlerBaseCBP;
import org.zeroturnaround.javarebel.integration.util.WeakUtil;

public class BaseServletIntegrationPlugin implements Plugin {

  public void preinit() {
    // The plugin's own loader is passed only to the Jetty registrations; the servlet ones are
    // added without a loader.
    ClassLoader cl = getClass().getClassLoader();
    Integration integration = IntegrationFactory.getInstance();

    ServletContextCBP servletContextCBP = new ServletContextCBP();
    integration.addIntegrationProcessor("javax.servlet.ServletContext", servletContextCBP);
    integration.addBootClassProcessor("javax.servlet.ServletContext", WeakUtil.weakCBP(servletContextCBP));

    HttpServletRequestCBP httpServletRequestCBP = new HttpServletRequestCBP();
    integration.addIntegrationProcessor("javax.servlet.http.HttpServletRequest", httpServletRequestCBP);
    integration.addBootClassProcessor("javax.servlet.http.HttpServletRequest", WeakUtil.weakCBP(httpServletRequestCBP));

    patchJetty(cl, integration);

  }

  private void patchJetty(ClassLoader cl, Integration integration) {

    integration.addIntegrationProcessor(cl, "org.mortbay.jetty.servlet.ServletHandler", new JettyServletHandlerBaseCBP());
    // A single processor instance serves both listed ContextHandler class names.
    integration.addIntegrationProcessor(cl, new String[] { "org.mortbay.jetty.handler.ContextHandler", "org.eclipse.jetty.server.handler.ContextHandler" },
        new JettyContextHandlerBaseCBP());

  }

  public boolean checkDependencies(ClassLoader classLoader, ClassResourceSource classResourceSource) {
    // A null resource means the servlet API is absent, so the plugin reports false.
    return classResourceSource.getClassResource("javax.servlet.ServletContext") != null;
  }

  public String getId() {
    return "base_servlet_integration_plugin";
  }

  public String getName() {
    return "Base Servlet Context Plugin";
  }

  /**
   * This and the getters below return null for every optional descriptive field.
   */
  public String getDescription() {
    return null;
  }

  public String getAuthor() {
    return null;
  }

  public String getWebsite() {
    return null;
  }

  public String getSupportedVersions() {
    return null;
  }

  public String getTestedVersions() {
    return null;
  }

}
