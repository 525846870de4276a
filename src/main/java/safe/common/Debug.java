/*
 * Provides debug output helpers: printStackTrace and debug write to standard error only when
 * Configuration.DEBUG is true, while dumpStack always prints the current stack.
 */
package safe.common;

public class Debug {
    public static void printStackTrace() {
	if (Configuration.DEBUG) {
	    try {
		throw new Exception("Print stack trace");
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
    }

    public static void dumpStack() {
	Thread.dumpStack();
    }
    public static void debug(Class cls, Object obj) {
	if (Configuration.DEBUG) {
	    System.err.println("Debug@" + 
			       cls.getName() +
			       " : <" + obj + ">");
	}
    }
}
