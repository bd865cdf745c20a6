package net.tsz.afinal.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the afinal library's form parameters: text fields and files, in order. */
public class AjaxParams {
	public final Map<String, String> fields = new LinkedHashMap<String, String>();
	public final Map<String, File> files = new LinkedHashMap<String, File>();

	public void put(String key, String value) {
		fields.put(key, value);
	}

	public void put(String key, File file) throws FileNotFoundException {
		if (file == null || !file.exists()) {
			throw new FileNotFoundException(String.valueOf(file));
		}
		files.put(key, file);
	}
}
