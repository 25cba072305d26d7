/*
 * Contract of four void, no-argument operations an implementer supplies for initializing, reading,
 * writing and clearing.
 */
package telvilia.swing;

public interface JFileManagementInterface
{
	abstract void initializeFile();
	abstract void readFile();
	abstract void writeFile();
	abstract void clearFile();
}
