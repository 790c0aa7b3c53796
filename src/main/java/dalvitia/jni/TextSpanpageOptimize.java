/*
 * Three span-page modes with codes 1 to 3. getVal returns the code, which is one more than the
 * ordinal: Disable has ordinal 2 and value 3.
 */
package dalvitia.jni;

public  enum TextSpanpageOptimize
{
	OnTop(1),
	Always(2),
	Disable(3);
	
	private final int val;
	
	private  TextSpanpageOptimize(int val)
	{
		this.val = val;
	}
	
	public int getVal()
	{
		return val;
	}
}
