/* Stand-in for the report engine's native library libgr7svrj, which cannot be had here:
   every native object is a node with a kind, text properties and child nodes. */
package gr7svrj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Node {
	static final Map<Long, Node> all = new HashMap<>();
	static long last;

	final long id = ++last;
	final String kind;
	Node up;
	Object wrapper;
	final Map<String, String> props = new LinkedHashMap<>();
	final Map<String, Node> kids = new LinkedHashMap<>();
	final List<Node> items = new ArrayList<>();

	Node(String kind, Node up) {
		this.kind = kind;
		this.up = up;
		all.put(id, this);
	}

	String get(String name) {
		return props.getOrDefault(name, "");
	}

	Node kid(String name) {
		Node k = kids.get(name);
		if (k == null) kids.put(name, k = new Node(name, this));
		return k;
	}

	// a new element of this collection, named after it less its last letter
	Node add() {
		Node n = new Node(kind.substring(0, kind.length() - 1), this);
		items.add(n);
		return n;
	}
}
