/* Stand-in for the host agent and its SDK: where a plug-in looks up class files. */
package org.zeroturnaround.javarebel;

import java.net.URL;

public interface ClassResourceSource {
  /** The class file of the named class, or null where there is none. */
  URL getClassResource(String className);
}
