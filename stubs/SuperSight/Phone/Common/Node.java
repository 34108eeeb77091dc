// Stand-in for the video platform's message classes (not served by any registry): a node of the device tree;
// the app reads none of its members.
package SuperSight.Phone.Common;

public class Node {
}
