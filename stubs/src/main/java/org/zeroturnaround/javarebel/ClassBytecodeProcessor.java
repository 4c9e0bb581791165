/* Stand-in for the host agent and its SDK: changes a class's bytes as it loads. */
package org.zeroturnaround.javarebel;

public interface ClassBytecodeProcessor {
  byte[] process(ClassLoader cl, String className, byte[] bytecode);
}
