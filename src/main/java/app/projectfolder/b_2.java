/*
 * An empty interface with no methods, so implementing it requires nothing.
 */
package app.projectfolder;

public interface b_2 {
}
