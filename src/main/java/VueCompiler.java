/*
 * Reads a short text description of a component and writes a JavaScript file that defines it with
 * Vue.extend and registers it under its name. The constructor stores the two paths, compile opens
 * both files, parseLines fills the name, props and template fields, and writeLines joins four
 * string pieces in a fixed order.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.codehaus.jettison.json.JSONObject;

public class VueCompiler
{
	private String inputFilePath;
	private String outputFilePath;
	
	public static void main(String... arguments)
	{
		VueCompiler vueCompiler = new VueCompiler(arguments);
		
		try
		{
			vueCompiler.compile();
		}
		catch (Throwable t)
		{
			System.err.println("Unexpected error:");
			t.printStackTrace();
			
			System.exit(-1);
		}
	}
	
	private String name = "";
	private String props = "";
	private String template = "";
	
	public VueCompiler(String[] arguments)
	{
		parseArguments(arguments);
	}
	
	private void parseArguments(String[] arguments)
	{
		try
		{
			// Arguments after the second are ignored, and fewer than two end the program at once.
			inputFilePath = arguments[0];
			outputFilePath = arguments[1];
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			System.err.println("Two arguments expected: '<path to input file> <path to output file>'");
			System.exit(-1);
		}
	}
	
	private void compile() throws IOException
	{
		// The reader is opened first, so a missing input file fails before the output file is
		// created or truncated.
		try (
			BufferedReader bufferedReader = new BufferedReader(new FileReader(inputFilePath));
			BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(outputFilePath))
		)
		{
			parseLines(bufferedReader);
			writeLines(bufferedWriter);
		}
		catch (FileNotFoundException fnf)
		{
			System.err.println("File not found: " + inputFilePath);
			System.exit(-1);
		}
	}
	
	// Line 1 is the component name, line 2 the props, all further non-blank lines form the template.
	private void parseLines(BufferedReader reader) throws IOException
	{
		int lineNumber = 1;
		
		// lineNumber goes up for every line, blank ones too, so the first two lines are taken by
		// position even when they are empty.
		for (String line; (line = reader.readLine()) != null; lineNumber++)
		{
			if (lineNumber == 1)
			{
				name = line.trim();
				continue;
			}
			
			if (lineNumber == 2)
			{
				props = line.trim();
				continue;
			}
			
			if (!line.trim().isEmpty())
			{
				// Lines are trimmed and joined with a single space, so words on separate lines stay apart.
				template += (template.isEmpty() ? "" : " ") + line.trim();
			}
		}
	}
	
	private void writeLines(BufferedWriter writer) throws IOException
	{
		writer.write(assembleComponentDefinitionLine());
		writer.write(assemblePropsLine());
		writer.write(assembleTemplateLine());
		writer.write(assembleTrailingLines());
	}
	
	private String assembleComponentDefinitionLine()
	{
		return "var " + name + "Component = Vue.extend({\n";
	}
	
	private String assemblePropsLine()
	{
		return "\tprops: " + props + ",\n";
	}
	
	private String assembleTemplateLine()
	{
		// JSONObject.quote adds double quotes around the template and escapes characters such as
		// inner double quotes, so attribute markup stays a valid string literal.
		return "\ttemplate: " + JSONObject.quote(template);
	}
	
	private String assembleTrailingLines()
	{
		// The name serves as both the variable prefix and the tag; for example, card gives
		// cardComponent registered as "card".
		return "\n});\n\nVue.component(\"" + name + "\", " + name + "Component);";
	}
}
