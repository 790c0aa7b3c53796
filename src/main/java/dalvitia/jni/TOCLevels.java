/*
 * A native list of TOCLevel entries addressed by index. Add, ItemAt, Remove, RemoveAll,
 * ChangeItemOrder and IndexByName all run in native code, and getCount gives the bound for index
 * loops.
 */
package dalvitia.jni;

public class TOCLevels  extends Base {
    public native int getCount();	    
	    
	public native TOCLevel Add();
	public native void ChangeItemOrder(int fromIndex, int toIndex);
	public native int IndexByName(String name);
	public native TOCLevel ItemAt(int index);
	public native void Remove(int index);
	public native void RemoveAll();

	public TOCLevels(long nativeHandle){
		super(nativeHandle);
	}
}
