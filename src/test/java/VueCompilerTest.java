/*
 * Tests VueCompiler in two ways. One test calls main in-process on a temporary description file
 * and compares the generated JavaScript exactly. The other starts a separate JVM and checks the
 * exit status and the stderr message for bad arguments.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VueCompilerTest
{
	@Rule
	public TemporaryFolder temporaryFolder = new TemporaryFolder();
	
	@Test
	public void compilesComponentDescriptionIntoVueComponent() throws Exception
	{
		File input = temporaryFolder.newFile("greeting.txt");
		File output = new File(temporaryFolder.getRoot(), "greeting.js");
		// The first line is the component name, the second the props, and the rest the HTML
		// template.
		Files.writeString(input.toPath(), "Greeting\n['message']\n<div class=\"greeting\">\n\t<b>{{ message }}</b>\n\n\tand\n\twelcome\n</div>\n");
		
		VueCompiler.main(input.getPath(), output.getPath());
		
		// The template is collapsed to one line with single spaces between parts, quotes escaped
		// and "</" written as "<\/".
		assertEquals("var GreetingComponent = Vue.extend({\n"
			+ "\tprops: ['message'],\n"
			+ "\ttemplate: \"<div class=\\\"greeting\\\"> <b>{{ message }}<\\/b> and welcome <\\/div>\"\n"
			+ "});\n\nVue.component(\"Greeting\", GreetingComponent);", Files.readString(output.toPath()));
	}
	
	@Test
	public void exitsWithErrorOnMissingArgumentOrInputFile() throws Exception
	{
		String missingInput = new File(temporaryFolder.getRoot(), "missing.txt").getPath();
		
		// One argument fails the argument-count check.
		assertExitsWithError("Two arguments expected", missingInput);
		assertExitsWithError("File not found: " + missingInput, missingInput, new File(temporaryFolder.getRoot(), "out.js").getPath());
	}
	
	private void assertExitsWithError(String message, String... arguments) throws Exception
	{
		// A child JVM on the same classpath lets the exit status be observed without ending the
		// test run.
		String java = new File(System.getProperty("java.home"), "bin/java").getPath();
		List<String> command = new ArrayList<>(List.of(java, "-cp", System.getProperty("java.class.path"), "VueCompiler"));
		command.addAll(Arrays.asList(arguments));
		
		Process process = new ProcessBuilder(command).start();
		// Stderr is read to end-of-stream before waitFor.
		String stderr = new String(process.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
		
		assertEquals(255, process.waitFor());
		assertTrue(stderr, stderr.contains(message));
	}
}
