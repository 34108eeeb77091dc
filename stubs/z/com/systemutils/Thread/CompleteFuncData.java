// Stand-in for the z.com systemutils library (not served by any registry): the answer of finished work.
package z.com.systemutils.Thread;

public interface CompleteFuncData {
    void success(String result);
}
