package com.calralix.oilfieldGlossary.model;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * SQL文件读取及解析类
 */
public class SqlParser {
	
	public static List<String> parseSqlFile(String file, AssetManager assetManager) throws IOException {
		InputStream in = assetManager.open(file);
		try {
			return parseSqlFile(in);
		} finally {
			in.close();
		}
	}
	
	public static List<String> parseSqlFile(InputStream in) throws IOException {
        return splitSqlScript(removeComments(in), ';');
    }

    private static String removeComments(InputStream in) throws IOException {
        StringBuilder sql = new StringBuilder();
        String line;
        String state = null;

        InputStreamReader inputreader = new InputStreamReader(in);
        BufferedReader buffreader = new BufferedReader(inputreader);

        try {
            while ((line = buffreader.readLine()) != null) {
                line = line.trim();
                if (state == null) {
                    if (line.startsWith("/*")) {
                        if (!line.endsWith("*/")) {
                            state = "/*";
                        }
                        continue;
                    } else if (line.startsWith("{")) {
                        if (!line.endsWith("}")) {
                            state = "{";
                        }
                        continue;
                    } else if (line.startsWith("--") || line.equals("")) {
                        continue;
                    }
                    // Trimmed lines are joined with a line break between them, e.g. "CREATE TABLE"
                    // and "t (a TEXT);" become "CREATE TABLE\nt (a TEXT);".
                    if (sql.length() > 0) {
                        sql.append('\n');
                    }
                    sql.append(line);
                } else {
                    if (state.equals("/*")) {
                        if (line.endsWith("*/")) {
                            state = null;
                        }
                    } else if (state.equals("{")) {
                        if (line.endsWith("}")) {
                            state = null;
                        }
                    }
                }
            }
        } finally {
            buffreader.close();
            inputreader.close();
        }

        return sql.toString();
    }

    private static List<String> splitSqlScript(String script, char delim) {
        List<String> statements = new ArrayList<String>();
        StringBuilder sb = new StringBuilder();
        boolean inQuote = false;
        char[] content = script.toCharArray();
        
        for (int i = 0; i < script.length(); i++) {
            if (content[i] == '\'') {
                // Each apostrophe flips the flag, so an escaped quote '' flips it twice and leaves
                // it unchanged; "VALUES('a;b');" gives one statement, "VALUES('a;b')".
                inQuote = !inQuote;
            }
            if (content[i] == delim && !inQuote) {
                // Two delimiters with nothing between them, as in ";;", add no empty statement.
                if (sb.length() > 0) {
                    statements.add(sb.toString().trim());
                    sb = new StringBuilder();
                }
            } else {
                sb.append(content[i]);
            }
        }
        
        // Text after the last delimiter is kept as a final statement, so a script without a
        // closing ";" still returns its last statement.
        if (sb.length() > 0) {
            statements.add(sb.toString().trim());
        }
        return statements;
    }
}
