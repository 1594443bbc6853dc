/*
 * The logger is named by the class's fully qualified name, so one class always maps to one name.
 */
package app.logfactory;

import java.util.logging.Logger;

// Loggers named after the class that writes to them.
public class LogFactory {

    public static Logger getLogger(Class owner) {
        return Logger.getLogger(owner.getName());
    }
}
