/* Stand-in for the report engine's native library libgr7svrj, which cannot be had here:
   gr7svrj.c hands every native call of the binding to call(), which answers it from the nodes. */
package gr7svrj;

import dalvitia.jni.Chart;
import dalvitia.jni.Control;
import dalvitia.jni.SubReport;
import dalvitia.jni.TextBox;
import java.io.File;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Engine {
	static final List<Method> methods = new ArrayList<>();
	static final List<String> absentUntilSet = Arrays.asList("DetailGrid", "PageHeader", "PageFooter", "ParentReport", "FiringReport", "RunningDetailGrid");
	static String modulePath = "";
	static boolean initialized;

	// name, JNI signature and codes of each native method of c; the method ids follow this order
	public static String[] natives(Class<?> c) {
		List<String> r = new ArrayList<>();
		for (Method m : c.getDeclaredMethods())
			if (Modifier.isNative(m.getModifiers())) {
				methods.add(m);
				String codes = Modifier.isStatic(m.getModifiers()) ? "S" : "I";
				for (Class<?> p : m.getParameterTypes())
					codes += code(p);
				r.add(m.getName());
				r.add(MethodType.methodType(m.getReturnType(), m.getParameterTypes()).toMethodDescriptorString());
				r.add(codes + code(m.getReturnType()));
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
			return null;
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
			return null;
		}
		if (name.startsWith("set") && a.length == 1) {
			set(o, name.substring(3), a[0]);
			return null;
		}
		if (name.startsWith("get") && a.length == 0)
			return get(o, name.substring(3), t);
		throw new UnsupportedOperationException(name);
	}

	static Object get(Node o, String p, Class<?> t) throws Exception {
		String v = o.props.get(p);
		if (t == String.class) return v == null ? "" : v;
		if (t == boolean.class) return Boolean.parseBoolean(v);
		if (t == int.class) return v == null ? 0 : Integer.parseInt(v);
		if (t == double.class) return v == null ? 0 : Double.parseDouble(v);
		if (p.equals("SectionType")) v = o.kind;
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
}
