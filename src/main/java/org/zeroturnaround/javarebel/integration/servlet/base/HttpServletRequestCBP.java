package org.zeroturnaround.javarebel.integration.servlet.base;

/**
  * Adds the RebelHttpServletRequest call back interface to the processed class unless it already implements it.
  */
public class HttpServletRequestCBP extends ServletContextCBP {

  static Class rebelHttpServletRequestClass;

  Class callbackInterface() {
    return (rebelHttpServletRequestClass == null ? (rebelHttpServletRequestClass = classForName("org.zeroturnaround.javarebel.RebelHttpServletRequest")) : rebelHttpServletRequestClass);
  }
}
