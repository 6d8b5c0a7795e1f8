/*
 * Declares an empty class; it has no fields or methods.
 */
package belritor.pdf.anti.copy.pdf.protector.password.locker;

public class materialfiledialogs {
}
