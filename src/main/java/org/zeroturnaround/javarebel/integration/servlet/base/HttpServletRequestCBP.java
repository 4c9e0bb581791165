package org.zeroturnaround.javarebel.integration.servlet.base;

import org.zeroturnaround.javarebel.RebelHttpServletRequest;

/**
  * Adds the RebelHttpServletRequest call back interface to the processed class unless it already implements it.
  */
public class HttpServletRequestCBP extends ServletContextCBP {

  Class callbackInterface() {
    return RebelHttpServletRequest.class;
  }
}
