/*
 * Contract for returning a file path chosen by an existence flag, plus name, title and application
 * flag.
 */
package telvilia.swing;

public interface JFileChooserCheckInterface
{
	public String getFilePath(boolean bExists);
	public String getFileName();
	public String getFileTitle();
	public boolean isApplication();
}
