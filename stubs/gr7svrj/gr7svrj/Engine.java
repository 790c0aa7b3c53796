/* Stand-in for the report engine's native library libgr7svrj, which cannot be had here:
   gr7svrj.c hands every native call of the binding to call(), which answers it from the nodes. */
package gr7svrj;

import dalvitia.jni.Chart;
import dalvitia.jni.Control;
import dalvitia.jni.SubReport;
import dalvitia.jni.TextBox;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class Engine {
	static final List<Method> methods = new ArrayList<>();
	static final List<String> absentUntilSet = Arrays.asList("DetailGrid", "PageHeader", "PageFooter");
	static String modulePath = "";
	static boolean initialized;

	// class, name, JNI signature and codes of every native method; the method ids follow this order
	public static String[] natives() throws Exception {
		List<String> r = new ArrayList<>();
		for (String c : "Report Section SubReport TextBox TableOfContents TOCLevels TOCLevel Utility".split(" "))
			for (Method m : Class.forName("dalvitia.jni." + c).getDeclaredMethods())
				if (Modifier.isNative(m.getModifiers())) {
					methods.add(m);
					String codes = Modifier.isStatic(m.getModifiers()) ? "S" : "I";
					for (Class<?> p : m.getParameterTypes())
						codes += code(p);
					Collections.addAll(r, "dalvitia/jni/" + c, m.getName(), MethodType.methodType(m.getReturnType(), m.getParameterTypes()).toMethodDescriptorString(), codes + code(m.getReturnType()));
				}
		return r.toArray(new String[0]);
	}

	static char code(Class<?> c) {
		return c.isPrimitive() ? "ZIJDV".charAt(Arrays.asList(boolean.class, int.class, long.class, double.class, void.class).indexOf(c)) : 'L';
	}

	// primitives come and go as a Long of their bits
	public static Object call(int id, long handle, Object[] a) throws Throwable {
		Method m = methods.get(id);
		Class<?>[] p = m.getParameterTypes();
		for (int i = 0; i < a.length; i++)
			if (p[i] == int.class) a[i] = (int) (long) (Long) a[i];
			else if (p[i] == boolean.class) a[i] = (Long) a[i] != 0;
			else if (p[i] == double.class) a[i] = Double.longBitsToDouble((Long) a[i]);
		Class<?> t = m.getReturnType();
		Object r = answer(m.getName(), t, Node.all.get(handle), a);
		if (t == boolean.class) return (Boolean) r ? 1L : 0L;
		if (t == double.class) return Double.doubleToRawLongBits(((Number) r).doubleValue());
		if (t == int.class || t == long.class) return ((Number) r).longValue();
		return r;
	}

	static Object answer(String name, Class<?> t, Node o, Object[] a) throws Exception {
		switch (name) {
		case "InitConfig":
			modulePath = (String) a[0];
			initialized = new File(modulePath, "libgr7svrj.so").isFile();
			break;
		case "isModuleInitialized":
			return initialized;
		case "getModulePath":
			return modulePath;
		case "getModuleInfo":
			return "gr7svrj stand-in, " + (initialized ? "initialized at " : "not initialized at ") + modulePath;
		case "getModuleVersion":
			return initialized ? "7.0 stand-in" : "";
		case "ReportCreate":
			return initialized ? new Node("Report", null).id : 0L;
		case "ReportRelease":
			Node.all.remove(a[0]);
			break;
		case "LoadFromStr":
			return load(o, (String) a[0]);
		case "LoadFromFile":
			if (!load(o, read(new File((String) a[0]).toURI().toString()))) return false;
			o.props.put("LatestLoadedFile", (String) a[0]);
			return true;
		case "LoadFromMemory":
			return load(o, new String((byte[]) a[0], 0, (Integer) a[1], "UTF-8"));
		case "LoadFromURL":
			return load(o, read((String) a[0]));
		case "LoadFromBinary":
			return load(o, node(a[0]).props.get("Data"));
		case "SaveToStr":
			return save(o);
		case "SaveToFile":
			try (FileOutputStream out = new FileOutputStream((String) a[0])) {
				out.write(save(o).getBytes("UTF-8"));
				return true;
			} catch (Exception e) {
				return false;
			}
		case "SaveToBinary":
			node(a[0]).props.put("Data", save(o));
			return true;
		case "Clear":
			o.props.clear();
			o.kids.clear();
			break;
		case "getIsBlank":
			return o.props.isEmpty() && o.kids.isEmpty();
		case "InsertDetailGrid":
		case "InsertPageHeader":
		case "InsertPageFooter":
			return wrap(o.kid(name.substring(6)), t);
		case "DeleteDetailGrid":
		case "DeletePageHeader":
		case "DeletePageFooter":
			o.kids.remove(name.substring(6));
			break;
		case "AddParameter":
			Node parameter = o.kid("Parameters").add();
			set(parameter, "Name", a[0]);
			set(parameter, "DataType", a[1]);
			return wrap(parameter, t);
		case "ParameterByName":
			return wrap(find(items(o, "Parameters"), "Name", a[0]), t);
		case "FieldByName":
			return wrap(find(items(o, "DetailGrid", "Recordset", "Fields"), "Name", a[0]), t);
		case "FieldByDBName":
			for (Node f : items(o, "DetailGrid", "Recordset", "Fields"))
				if (dbName(f).equals(a[0])) return wrap(f, t);
			break;
		case "ColumnByName":
			return wrap(find(items(o, "DetailGrid", "Columns"), "Name", a[0]), t);
		case "ControlByName":
			return wrap(find(controls(o, new ArrayList<>()), "Name", a[0]), t);
		case "FindFirstControl":
			o.nextControl = 0;
		case "FindNextControl":
			List<Node> controls = controls(o, new ArrayList<>());
			return o.nextControl < controls.size() ? wrap(controls.get(o.nextControl++), t) : null;
		case "getCount":
			return o.items.size();
		case "Add":
			return wrap(o.add(), t);
		case "ItemAt":
			return inRange(o, a[0]) ? wrap(o.items.get((Integer) a[0] - 1), t) : null;
		case "Remove":
			if (inRange(o, a[0])) o.items.remove((Integer) a[0] - 1);
			break;
		case "ChangeItemOrder":
			if (inRange(o, a[0]) && inRange(o, a[1])) o.items.add((Integer) a[1] - 1, o.items.remove((Integer) a[0] - 1));
			break;
		case "IndexByName":
			int index = o.items.indexOf(find(o.items, "DataTextBox", a[0]));
			return index < 0 ? index : index + 1;
		case "RemoveAll":
			o.items.clear();
			break;
		case "getReport":
			Node report = o.kid("Report");
			if (!o.get("ReportFile").isEmpty() && report.props.isEmpty() && report.kids.isEmpty())
				load(report, read(new File(o.get("ReportFile")).toURI().toString()));
			return wrap(report, t);
		case "SetOption":
			o.options.put((String) a[0], (String) a[1]);
			break;
		case "GetOption":
			return o.options.getOrDefault(a[0], "");
		case "PixelsToUnit":
			return (Integer) a[0] / pixelsPerUnit(o);
		case "UnitToPixels":
			return (Double) a[0] * pixelsPerUnit(o);
		default:
			if (name.startsWith("Create")) return wrap(new Node(name.substring(6), null), t);
			if (name.startsWith("get") && a.length == 0) return get(o, name.substring(3), t);
			if (!name.startsWith("set")) throw new UnsupportedOperationException(name);
			set(o, name.substring(3), a[0]);
		}
		return null;
	}

	static Object get(Node o, String p, Class<?> t) throws Exception {
		String v = o.props.get(p);
		if (t == String.class) return v == null ? "" : v;
		if (t == boolean.class) return Boolean.parseBoolean(v);
		if (t == int.class) return v == null ? 0 : Integer.parseInt(v);
		if (t == double.class) return v == null ? 0 : Double.parseDouble(v);
		if (p.equals("SectionType")) v = o.kind;
		if (p.equals("ParentReport")) return wrap(report(o.up), t);
		if (t.isEnum()) return v == null ? t.getEnumConstants()[0] : Enum.valueOf(t.asSubclass(Enum.class), v);
		Node k = o.kids.get(p);
		if (k == null && !absentUntilSet.contains(p)) k = o.kid(p);
		return wrap(k, t);
	}

	static void set(Node o, String p, Object v) throws Exception {
		if (v instanceof dalvitia.jni.Object) {
			Node k = Node.all.get(handle(v));
			if (k.up == null) k.up = o;
			k.wrapper = v;
			o.kids.put(p, k);
		} else o.props.put(p, v instanceof Enum ? ((Enum<?>) v).name() : String.valueOf(v));
	}

	static long handle(Object w) throws Exception {
		Field f = dalvitia.jni.Object.class.getDeclaredField("nativeHandle");
		f.setAccessible(true);
		return f.getLong(w);
	}

	// the node's wrapper, made once with the class's (long nativeHandle) constructor; controls by their Type
	static Object wrap(Node n, Class<?> t) throws Exception {
		if (n == null) return null;
		if (t == Control.class) {
			String type = n.get("Type");
			t = type.matches("TextBox|StaticBox|FieldBox|MemoBox|SystemVarBox|SummaryBox") ? TextBox.class
				: type.equals("SubReport") ? SubReport.class : type.equals("Chart") ? Chart.class : Control.class;
		}
		if (!t.isInstance(n.wrapper)) n.wrapper = t.getConstructor(long.class).newInstance(n.id);
		return n.wrapper;
	}

	static Node node(Object wrapper) throws Exception {
		return Node.all.get(handle(wrapper));
	}

	// the report that holds n, or n itself
	static Node report(Node n) {
		while (n != null && !n.kind.equals("Report"))
			n = n.up;
		return n;
	}

	static String read(String url) {
		try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
			return in.useDelimiter("\\A").hasNext() ? in.next() : "";
		} catch (Exception e) {
			return null;
		}
	}

	static boolean load(Node o, String text) {
		Node r = Node.parse(text);
		if (r == null) return false;
		o.props.clear();
		o.kids.clear();
		o.props.putAll(r.props);
		o.kids.putAll(r.kids);
		for (Node k : r.kids.values())
			k.up = o;
		return true;
	}

	static String save(Node o) {
		StringBuilder b = new StringBuilder("Object Report\n");
		o.save(b, "\t");
		return b.append("End\n").toString();
	}

	static List<Node> items(Node n, String... path) {
		for (String p : path)
			if ((n = n.kids.get(p)) == null) return Collections.emptyList();
		return n.items;
	}

	static Node find(List<Node> nodes, String property, Object value) {
		for (Node n : nodes)
			if (n.get(property).equals(value)) return n;
		return null;
	}

	static String dbName(Node field) {
		return field.get("DBFieldName").isEmpty() ? field.get("Name") : field.get("DBFieldName");
	}

	// every control below n in template order, sub-reports' own reports left out
	static List<Node> controls(Node n, List<Node> found) {
		for (Map.Entry<String, Node> e : n.kids.entrySet()) {
			Node k = e.getValue();
			if (k.up != n || k.kind.equals("Report")) continue;
			if (e.getKey().endsWith("Controls")) found.addAll(k.items);
			else {
				controls(k, found);
				for (Node i : k.items)
					controls(i, found);
			}
		}
		return found;
	}

	static boolean inRange(Node collection, Object index) {
		return (Integer) index >= 1 && (Integer) index <= collection.items.size();
	}

	static double pixelsPerUnit(Node o) {
		return report(o).get("Unit").equals("Inch") ? 96 : 96 / 2.54;
	}
}
