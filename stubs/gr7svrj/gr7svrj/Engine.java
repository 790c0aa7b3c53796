/* Stand-in for the report engine's native library libgr7svrj, which cannot be had here:
   gr7svrj.c hands every native call of the binding to call(), which answers it from the nodes. */
package gr7svrj;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import dalvitia.jni.Chart;
import dalvitia.jni.Control;
import dalvitia.jni.SubReport;
import dalvitia.jni.TextBox;
import java.io.*;
import java.lang.invoke.MethodType;
import java.lang.reflect.*;
import java.math.*;
import java.net.*;
import java.text.*;
import java.util.*;
import javax.print.*;
import javax.print.attribute.standard.Media;

public class Engine {
	static final List<Method> methods = new ArrayList<>();
	static String modulePath = "";
	static boolean initialized;
	static final List<String> papers = new ArrayList<>();
	static final String DIGITS = "零壹贰叁肆伍陆柒捌玖";

	// class, name, JNI signature and codes of every native method; the method ids follow this order
	public static String[] natives() throws Exception {
		List<String> r = new ArrayList<>();
		for (String c : "Report Section SubReport TextBox TableOfContents TOCLevels TOCLevel Utility".split(" "))
			for (Method m : Class.forName("dalvitia.jni." + c).getDeclaredMethods())
				if (Modifier.isNative(m.getModifiers())) {
					methods.add(m);
					String signature = MethodType.methodType(m.getReturnType(), m.getParameterTypes()).toMethodDescriptorString();
					String codes = signature.replaceAll("\\[*L[^;]*;|\\[+.", "L").replaceAll("[()]", "");
					Collections.addAll(r, "dalvitia/jni/" + c, m.getName(), signature, (Modifier.isStatic(m.getModifiers()) ? "S" : "I") + codes);
				}
		return r.toArray(new String[0]);
	}

	// primitives come and go as a Long of their bits
	public static Object call(int id, long handle, Object[] a) throws Exception {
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
		case "WebRegisterStatus":
			return "The report engine is not registered";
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
			} catch (IOException e) {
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
			return blank(o);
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
			if (!o.get("ReportFile").isEmpty() && blank(report))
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
		case "GenerateBarcodeGraph":
			return barcode((String) a[0]);
		case "NumberFormat":
			return new DecimalFormat((String) a[1]).format(a[0]);
		case "DateTimeFormat":
			return new SimpleDateFormat((String) a[1]).format(new Date((Long) a[0]));
		case "NumberRound45":
		case "NumberRound465":
			return BigDecimal.valueOf((Double) a[0]).setScale((Integer) a[1], name.endsWith("45") ? RoundingMode.HALF_UP : RoundingMode.HALF_EVEN).doubleValue();
		case "NumberFormatToBigHZ":
			BigDecimal number = BigDecimal.valueOf((Double) a[0]).setScale((Integer) a[1], RoundingMode.HALF_UP).stripTrailingZeros();
			String hz = (number.signum() < 0 ? "负" : "") + bigHZ(number.abs().longValue());
			String decimals = number.abs().remainder(BigDecimal.ONE).toPlainString();
			for (int i = 2; i < decimals.length(); i++)
				hz += (i == 2 ? "点" : "") + DIGITS.charAt(decimals.charAt(i) - '0');
			return hz;
		case "NumberFormatToBigHZAmount":
			long cents = BigDecimal.valueOf((Double) a[0]).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
			String money = cents < 0 ? "负" : "";
			cents = Math.abs(cents);
			if (cents >= 100 || cents == 0) money += bigHZ(cents / 100) + "元";
			if (cents % 100 == 0) return money + "整";
			if (cents / 10 % 10 > 0) money += DIGITS.charAt((int) (cents / 10 % 10)) + "角";
			else if (cents >= 100) money += "零";
			return money + (cents % 10 > 0 ? DIGITS.charAt((int) (cents % 10)) + "分" : "");
		case "ColorFromRGB":
			return (Integer) a[0] + (Integer) a[1] * 256 + (Integer) a[2] * 65536;
		case "ExtractFileName":
		case "ExtractFilePath":
			String file = (String) a[0];
			int slash = Math.max(file.lastIndexOf('/'), file.lastIndexOf('\\')) + 1;
			return name.endsWith("Name") ? file.substring(slash) : file.substring(0, slash);
		case "PathFileExist":
			return new File((String) a[0]).exists();
		case "CreatePathOnNeed":
			new File((String) a[0]).mkdirs();
			return new File((String) a[0]).isDirectory();
		case "GetPrinterCount":
			return PrintServiceLookup.lookupPrintServices(null, null).length;
		case "GetPrinterName":
			return PrintServiceLookup.lookupPrintServices(null, null)[(Integer) a[0]].getName();
		case "GetDefaultPrinterName":
			PrintService printer = PrintServiceLookup.lookupDefaultPrintService();
			return printer == null ? "" : printer.getName();
		case "GetPrinterPaperCount":
			papers.clear();
			for (PrintService p : PrintServiceLookup.lookupPrintServices(null, null))
				if (p.getName().equals(a[0]))
					for (Object m : (Object[]) p.getSupportedAttributeValues(Media.class, null, null))
						papers.add(m.toString());
			return papers.size();
		case "GetPrinterPaperName":
			return papers.get((Integer) a[0]);
		case "AppendResponseBoolean":
		case "AppendResponseNumber":
		case "AppendResponseString":
			String value = a[1] instanceof String ? json((String) a[1]) : String.valueOf(a[1]);
			o.props.put("Response", (o.get("Response").isEmpty() ? "" : o.get("Response") + ",") + json((String) a[0]) + ":" + value);
			break;
		case "TransferResponse":
			String response = o.props.remove("Response");
			return "{" + (response == null ? "" : response) + "}";
		case "Alert":
			if (!o.get("DisableNormalMsg").equals("true")) System.err.println(a[0]);
			break;
		case "Log":
			if (!o.get("DebugDisabled").equals("true")) System.err.println(a[0]);
			break;
		case "DisableDebug":
			o.props.put("DebugDisabled", "true");
			break;
		case "SetMoneyLabelText":
			o.props.put("MoneyLabelText", (String) a[0]);
			break;
		case "CalcCurveControlPoints":
			double dx = ((Double) a[4] - (Double) a[0]) / 6, dy = ((Double) a[5] - (Double) a[1]) / 6;
			set(o, "CCPInnerX", (Double) a[2] - dx);
			set(o, "CCPInnerY", (Double) a[3] - dy);
			set(o, "CCPOuterX", (Double) a[2] + dx);
			set(o, "CCPOuterY", (Double) a[3] + dy);
			break;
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
		if (k == null && !p.matches("DetailGrid|PageHeader|PageFooter|FiringReport|RunningDetailGrid")) k = o.kid(p);
		return wrap(k, t);
	}

	static void set(Node o, String p, Object v) throws Exception {
		if (v instanceof dalvitia.jni.Object) {
			Node k = node(v);
			if (k.up == null) k.up = o;
			k.wrapper = v;
			o.kids.put(p, k);
		} else o.props.put(p, v instanceof Enum ? ((Enum<?>) v).name() : String.valueOf(v));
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
		Field handle = dalvitia.jni.Object.class.getDeclaredField("nativeHandle");
		handle.setAccessible(true);
		return Node.all.get(handle.getLong(wrapper));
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

	static boolean blank(Node o) {
		return save(o).equals("Object Report\nEnd\n");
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

	// Name=Value&… with Type, Text, Width, Height: an SVG of the modules that ZXing encodes
	static String barcode(String params) throws Exception {
		Map<String, String> p = new HashMap<>();
		for (String pair : params.split("&"))
			p.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
		try {
			BarcodeFormat format = null;
			for (BarcodeFormat f : BarcodeFormat.values())
				if (f.name().replace("_", "").equalsIgnoreCase(p.get("Type").replace("_", ""))) format = f;
			BitMatrix modules = new MultiFormatWriter().encode(p.get("Text"), format, 1, 1);
			double w = Double.parseDouble(p.get("Width")) / modules.getWidth(), h = Double.parseDouble(p.get("Height")) / modules.getHeight();
			StringBuilder svg = new StringBuilder("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"" + p.get("Width") + "\" height=\"" + p.get("Height") + "\">");
			for (int y = 0; y < modules.getHeight(); y++)
				for (int x = 0; x < modules.getWidth(); x++)
					if (modules.get(x, y)) svg.append("<rect x=\"" + x * w + "\" y=\"" + y * h + "\" width=\"" + w + "\" height=\"" + h + "\"/>");
			return svg.append("</svg>").toString();
		} catch (Exception e) {
			return "";
		}
	}

	// Chinese capital numerals of n, with 万 and 亿 groups and each run of zeros read once
	static String bigHZ(long n) {
		String s = Long.toString(n), r = "";
		boolean zero = false;
		for (int i = 0; i < s.length(); i++) {
			int d = s.charAt(i) - '0', p = s.length() - 1 - i;
			if (d == 0) zero = true;
			else {
				r += (zero ? "零" : "") + DIGITS.charAt(d) + (p % 4 == 0 ? "" : "拾佰仟".charAt(p % 4 - 1));
				zero = false;
			}
			if (p % 4 == 0 && p > 0 && Long.parseLong(s.substring(Math.max(0, i - 3), i + 1)) > 0) r += p % 8 == 0 ? "亿" : "万";
		}
		return n == 0 ? "零" : r;
	}

	static String json(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
	}
}
