/*
 * Derives a lab's file names, download URLs and local folder paths from one lab name and the
 * labs.url system property, falling back to a built-in root.
 */
package testinstall;

/**
 * 
 * This class centralizes literals out of the rest of the code to simplify code
 * and avoid duplication.
 * 
 */

public class InstallGlobals {
	String strUrlRootDir;
	String strLabName;

	public InstallGlobals(String strLabName) {
		this.strUrlRootDir = System.getProperty("labs.url", "https://labs.example");

		this.strLabName = strLabName;

		if (strUrlRootDir.startsWith("http")) {
			strUrlRootDir += "/" + strLabName;
		}
	}

	public String getLabProjectName() { return strLabName; }
	public String getLabAppFileNameExt() { return strLabName + "App.jar"; }
	public String getInstallPrepAppFileNameExt() { return strLabName + "InstallPrepApp.jar"; }
	public String getInstallSetupAppFileNameExt() { return strLabName + "InstallSetupApp.jar"; }

	public String getUrlAppAndSpecDir() { return strUrlRootDir + "/"; }
	public String getUrlInstallPrepAppHtmlPath() { return strUrlRootDir + "/" + strLabName + "Install.html"; }
	public String getUrlManualInstallPrepAppHtmlPath() { return strUrlRootDir + "/" + strLabName + "ManualInstall.html"; }
	
	public String getPCUserLabDir() { return strLabName; }
	/**
	 * These are relative paths with no leading directory.
	 */
	public String getPCFWSpecDir() { return "Eclipse/" + strLabName + "/txt/"; }
	public String getPCFWAppDir() { return "Eclipse/" + strLabName; }
}
