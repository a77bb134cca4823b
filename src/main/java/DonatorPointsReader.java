/*
 * Scans each file in data/characters for lines beginning with a user-chosen point type and lists
 * the number after "=" whenever it exceeds a chosen minimum. Results and errors are appended to a
 * scrolling text area, so init must run before write.
 */
import java.awt.BorderLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DonatorPointsReader {
	
	private static JTextArea textField = new JTextArea("");
        private static JFrame frame = new JFrame();

      /**
         * Initiate the frame.
         */
        public static void init() {

                frame.setLayout(new BorderLayout());
                frame.add(new JScrollPane(textField), BorderLayout.CENTER);
                frame.setSize(500, 500);
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.setVisible(true);

        }

        /**
         * Adds a line to the display.
         * 
         * @param obj
         *                The message to display.
         */
        public static  synchronized void write(Object obj){
                // Rebuilds the whole text each call, so even the first entry is preceded by a line
                // separator.
                textField.setText(textField.getText() + System.getProperty("line.separator") + obj);
        }
	
	public static int getAmount(String s) {
		try {
			// Parses whatever follows the first "=", or the whole line if none, e.g. "vote = 12"
			// gives 12; failures log and yield 0.
			return Integer.parseInt(s.substring(s.indexOf("=") + 1).trim());
		} catch(Exception e) {
			write(e.getMessage());
		}
		return 0;
	}
	
	public static void main(String[] args) {
		try {
			init();
			String type = JOptionPane.showInputDialog("What type of points?").toLowerCase();
			int minimum = Integer.parseInt(JOptionPane.showInputDialog("Minimum points to display?"));
			File characters = new File("data/characters");
			if(!characters.isDirectory()) {
				write("not a directory");
				return;
			}
			for(File f : characters.listFiles()) {
				try (BufferedReader in = new BufferedReader(new FileReader(f))) {
					String readLine = null;
					while((readLine = in.readLine()) != null) {
						readLine = readLine.toLowerCase();
						// Both sides are lowercased, so matching ignores case.
						if(!readLine.startsWith(type))
							continue;
						int amount = getAmount(readLine);
						// Strictly greater, so amounts equal to the minimum are skipped.
						if(amount > minimum) {
							write(amount + " - " + f.getName());
						}
					}
				} catch(IOException e) {
					// A failed file is logged and the loop moves to the next.
					write(e.getMessage());
				}
			}
		} catch(Exception e) {
			write(e);
		}
	}

}
