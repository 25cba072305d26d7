/*
 * Contract mapping a double x value to the curve's double y value.
 */
package telvilia.swing;

public interface JGraphCurveInterface
{
	public double calCurveYFromX(double dX);
}
