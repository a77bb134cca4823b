/*
 * Runs DonatorPointsReader.main on a background thread and answers its two dialogs, a type and
 * then a minimum, by finding each showing JDialog, filling its text field and clicking its button.
 * The output is then read from the class's private static textField area, which is cleared before
 * each run. Tests share the data/characters folder on disk.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class DonatorPointsReaderTest {

	private final File characters = new File("data/characters");

	@Test
	public void listsAmountsAboveTheMinimum() throws Exception {
		write("alice", "pkp = 7\npkptotal = 9\n");
		// For bob, 5 is not above the minimum 5, and "many" fails to parse, so only its error
		// message may appear.
		write("bob", "pkp = 5\npkp = many\n");
		String text = run("PKP", "5");
		assertTrue(text.contains("7 - alice"));
		assertTrue(text.contains("9 - alice"));
		assertFalse(text.contains("bob"));
		assertTrue(text.contains("For input string: \"many\""));
	}

	@Test
	public void reportsAMissingFolder() throws Exception {
		// listFiles gives null when the folder is missing, and the folder must be emptied before
		// delete can remove it.
		File[] files = characters.listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			files[i].delete();
		characters.delete();
		assertTrue(run("pkp", "0").contains("not a directory"));
	}

	@Test
	public void reportsAMinimumThatIsNotANumber() throws Exception {
		write("alice", "pkp = 7\n");
		String text = run("pkp", "lots");
		assertTrue(text.contains("NumberFormatException"));
		// " - " appears only in listed results, so nothing is listed when the minimum fails to
		// parse.
		assertFalse(text.contains(" - "));
	}

	private void write(String name, String lines) throws Exception {
		characters.mkdirs();
		Files.write(new File(characters, name).toPath(), lines.getBytes());
	}

	private static String run(String type, String minimum) throws Exception {
		Field field = DonatorPointsReader.class.getDeclaredField("textField");
		field.setAccessible(true);
		JTextArea area = (JTextArea) field.get(null);
		area.setText("");
		Thread main = new Thread(() -> DonatorPointsReader.main(null));
		main.start();
		answer(type);
		answer(minimum);
		main.join();
		return area.getText();
	}

	private static void answer(String text) throws Exception {
		JDialog dialog = null;
		// The dialog opens from the other thread, so this polls every 50 ms until one is showing.
		while (dialog == null) {
			Thread.sleep(50);
			for (Window window : Window.getWindows())
				if (window instanceof JDialog && window.isShowing())
					dialog = (JDialog) window;
		}
		JDialog shown = dialog;
		// Swing components are changed on the event dispatch thread, and this waits for the click
		// to finish.
		SwingUtilities.invokeAndWait(() -> {
			find(shown, JTextField.class).setText(text);
			find(shown, JButton.class).doClick();
		});
	}

	/**
	 * Depth-first search that returns the first match, or null.
	 */
	private static <T> T find(Container container, Class<T> type) {
		for (Component component : container.getComponents()) {
			if (type.isInstance(component))
				return type.cast(component);
			T found = component instanceof Container ? find((Container) component, type) : null;
			if (found != null)
				return found;
		}
		return null;
	}

}
