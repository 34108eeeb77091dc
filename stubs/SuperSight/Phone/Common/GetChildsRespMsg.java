// Stand-in for the video platform's message classes (not served by any registry): a node's children.
package SuperSight.Phone.Common;

import java.util.ArrayList;
import java.util.List;

public class GetChildsRespMsg {
    private final List<Node> nodes = new ArrayList<>();

    public List<Node> getNodes() {
        return nodes;
    }
}
