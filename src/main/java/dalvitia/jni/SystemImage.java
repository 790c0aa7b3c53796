/*
 * Maps each built-in image name to a fixed negative code, from -33 for Star10 up to -1 for
 * Checked, with no constants between -20 and -10. getVal returns that code.
 */
package dalvitia.jni;

public  enum SystemImage
{
	Star10(-33),
	Star6(-32),
	Star5(-31),
	Star4(-30),
	Cross4(-29),
	Cross(-28),
	Triangle(-27),
	Dimond(-26),
	CircleCross(-25),
	CirclePoint(-24),
	Circle(-23),
	SquareCross(-22),
	SquareCheck(-21),
	Square(-20),
	Radio3DUnchecked(-10),
	Radio3DChecked(-9),
	ArrowUp(-8),
	ArrowDown(-7),
	Negative(-6),
	Affirm(-5),
	/**
	 * These names start with an underscore because a Java identifier cannot begin with a digit.
	 */
	_3DUnchecked(-4),
	_3DChecked(-3),
	Unchecked(-2),
	Checked(-1);
	
	private final int val;
	
	private  SystemImage(int val)
	{
		this.val = val;
	}
	
	public int getVal()
	{
		return val;
	}
}
