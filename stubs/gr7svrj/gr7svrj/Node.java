/* Stand-in for the report engine's native library libgr7svrj, which cannot be had here:
   every native object is a node with a kind, text properties and child nodes. */
package gr7svrj;

import java.util.*;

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
	final Map<String, String> options = new HashMap<>();
	int nextControl;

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

	// the template text form: Object K, Items K with an Item each, Key='Value', End
	static Node parse(String text) {
		if (text == null) return null;
		Deque<Node> open = new ArrayDeque<>();
		Node root = null;
		try {
			for (String line : text.trim().split("\\s*\n\\s*")) {
				Node top = open.peek();
				if (root == null && !line.equals("Object Report")) return null;
				if (line.equals("End")) open.pop();
				else if (line.equals("Item")) open.push(top.add());
				else if (line.startsWith("Object ")) open.push(root == null ? root = new Node("Report", null) : top.kid(line.substring(7)));
				else if (line.startsWith("Items ")) open.push(top.kid(line.substring(6) + "s"));
				else {
					String value = line.substring(line.indexOf('=') + 1);
					top.props.put(line.substring(0, line.indexOf('=')), value.startsWith("'") ? value.substring(1, value.length() - 1).replace("''", "'") : value);
				}
			}
		} catch (RuntimeException e) {
			return null;
		}
		return root;
	}

	// an object or collection with nothing to save is left out
	void save(StringBuilder b, String indent) {
		props.forEach((k, v) -> b.append(indent).append(k).append("='").append(v.replace("'", "''")).append("'\n"));
		kids.forEach((k, n) -> {
			StringBuilder inner = new StringBuilder();
			for (Node i : n.items) {
				inner.append(indent).append("\tItem\n");
				i.save(inner, indent + "\t\t");
				inner.append(indent).append("\tEnd\n");
			}
			if (n.items.isEmpty()) n.save(inner, indent + "\t");
			if (n.up == this && inner.length() > 0)
				b.append(indent).append(n.items.isEmpty() ? "Object " + k : "Items " + k.substring(0, k.length() - 1)).append('\n').append(inner).append(indent).append("End\n");
		});
	}
}
