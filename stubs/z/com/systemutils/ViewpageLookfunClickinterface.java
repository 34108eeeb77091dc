// Stand-in for the z.com systemutils library (not served by any registry): a tap on a pager's page.
package z.com.systemutils;

public interface ViewpageLookfunClickinterface {
    void returnclick(int id);
}
