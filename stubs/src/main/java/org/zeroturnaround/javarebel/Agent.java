/* Stand-in for the host agent and its SDK: the agent's entry point. Loads the plug-in named by the
 * agent's argument, enables it where its dependencies are met and runs its processors. */
package org.zeroturnaround.javarebel;

import java.lang.instrument.Instrumentation;

public class Agent {
  public static void premain(String pluginClassName, Instrumentation inst) throws Exception {
    ClassLoader cl = ClassLoader.getSystemClassLoader();
    Plugin plugin = (Plugin) Class.forName(pluginClassName, true, cl).getDeclaredConstructor().newInstance();
    boolean enabled = plugin.checkDependencies(cl, className -> cl.getResource(className.replace('.', '/') + ".class"));
    System.out.println("host: plugin " + plugin.getName() + " (" + plugin.getId() + ") " + (enabled ? "enabled" : "disabled"));
    if (enabled) {
      plugin.preinit();
      inst.addTransformer(IntegrationFactory.getInstance());
    }
  }
}
