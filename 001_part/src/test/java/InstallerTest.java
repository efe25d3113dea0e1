/*
 * Drives the packaged installer through its Swing windows and checks the files it leaves on disk
 * and the exit status it asks for. Each test starts Installer.main on its own thread and picks an
 * option in the first dialog. It then steps through pages, folder choosers and message dialogs by
 * finding components in the showing windows and clicking them on the event thread. waitFor polls
 * for each step because the installer runs on its own thread, and exit requests are collected in
 * exits.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The installer run from target/Installer.jar as a user runs it (needs a display: run under
 * xvfb-run). Its exits are stopped by a security manager, so they end neither the test JVM nor
 * the test.
 */
class InstallerTest {

	/**
	 * Name of the folder that the full install creates under NS_Clock_Tree_Tool in the chosen
	 * folder.
	 */
	private static final String TOOL_PATH = "CTT-OMAP4460ES1.x-v1.8.0.4";
	/**
	 * Written by whichever thread asks to exit and read by the test thread, hence a thread-safe
	 * list that keeps the statuses in the order they came.
	 */
	private static final List<Integer> exits = new CopyOnWriteArrayList<Integer>();

	@BeforeAll
	static void trapExits() {
		// Installed once for the class; checkPermission allows everything, so only checkExit
		// changes behaviour.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission _permission) {
			}

			// JFrame.setDefaultCloseOperation(EXIT_ON_CLOSE) asks too: only a real exit is stopped.
			@Override
			public void checkExit(int _status) {
				// A real exit reaches this check through java.lang.Runtime, so a stack with no
				// Runtime frame is only a query and returns without recording anything.
				if (StackWalker.getInstance().walk(s -> s.noneMatch(f -> f.getClassName().equals("java.lang.Runtime"))))
					return;
				// The status is recorded before throwing, so a test can wait for it even though
				// the exception unwinds the exiting thread instead of ending the JVM.
				exits.add(_status);
				throw new SecurityException("exit " + _status);
			}
		});
	}

	@AfterAll
	static void releaseExits() {
		System.setSecurityManager(null);
	}

	@AfterEach
	void closeWindows() throws Exception {
		// Each window is disposed on the event thread and waited for, so no dialog left by one
		// test is found by the next, and exits is emptied for the same reason.
		for (Window window : Window.getWindows())
			SwingUtilities.invokeAndWait(window::dispose);
		exits.clear();
	}

	/**
	 * Polls up to 300 times, 50 ms apart, about 15 seconds. A result of null or Boolean.FALSE
	 * counts as not found, so a Boolean supplier works as a condition, and any other value is
	 * returned as is.
	 */
	private static <T> T waitFor(Supplier<T> _found) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			T found = _found.get();
			if (found != null && !Boolean.FALSE.equals(found))
				return found;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/**
	 * Searches only showing windows, in the order Window.getWindows gives, and returns the first
	 * match found depth first.
	 */
	private static <T extends Component> T find(Class<T> _type, java.util.function.Predicate<T> _test) {
		for (Window window : Window.getWindows()) {
			if (window.isShowing()) {
				T found = find(window, _type, _test);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private static <T extends Component> T find(Container _container, Class<T> _type, java.util.function.Predicate<T> _test) {
		for (Component component : _container.getComponents()) {
			if (_type.isInstance(component) && _test.test(_type.cast(component)))
				return _type.cast(component);
			if (component instanceof Container) {
				T found = find((Container) component, _type, _test);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Clicks a button without waiting, since it may open a modal dialog. */
	private static void press(AbstractButton _button) {
		SwingUtilities.invokeLater(_button::doClick);
	}

	private static void press(String _text) throws InterruptedException {
		// The button text must match exactly; waitFor retries until such a button is showing.
		press(waitFor(() -> find(AbstractButton.class, b -> b.getText().equals(_text))));
	}

	/** Waits for the message dialog that starts with the text, then closes it with its button. */
	private static void answer(String _message) throws InterruptedException {
		JOptionPane pane = waitFor(() -> find(JOptionPane.class, p -> String.valueOf(p.getMessage()).startsWith(_message)));
		// Presses the first button of any text inside the pane, which for a one-button message
		// dialog is the one that closes it.
		press(find(pane, AbstractButton.class, b -> true));
	}

	/** Answers the folder chooser with the folder, or dismisses it when the folder is null. */
	private static void choose(Path _folder) throws Exception {
		JFileChooser chooser = waitFor(() -> find(JFileChooser.class, c -> true));
		SwingUtilities.invokeLater(() -> {
			if (_folder == null) {
				chooser.cancelSelection();
			} else {
				chooser.setSelectedFile(_folder.toFile());
				chooser.approveSelection();
			}
		});
	}

	/**
	 * The option dialog clears its answer once it has been shown, so the option is pressed only
	 * when the installer waits in the dialog's modal loop.
	 */
	private static void startInstaller(String _option) throws InterruptedException {
		Thread installer = new Thread(() -> Installer.main(new String[0]));
		installer.start();
		// The installer thread's stack is read on each poll; this frame appears only while that
		// thread waits inside a modal dialog's loop.
		waitFor(() -> java.util.Arrays.stream(installer.getStackTrace())
				.anyMatch(f -> f.getClassName().endsWith("WaitDispatchSupport") && f.getMethodName().equals("enter")));
		press(_option);
	}

	private static boolean showing(String _text) {
		// editorPane is null until the installer builds its main window, so the check stays false
		// until then.
		return Installer.editorPane != null && Installer.editorPane.isShowing() && Installer.editorPane.getText().contains(_text);
	}

	@Test
	void fullInstallNeedsTheLicenseThenUnpacksTheTool(@TempDir Path _folder) throws Exception {
		startInstaller("Install CTT and Application Report");
		waitFor(() -> showing("License Agreement"));
		// The assertions pin the states: reject_button alone leaves Next off, adding
		// slaReject_button enables it, and reject_button then accept_button keeps it on.
		assertFalse(Installer.nextButton.isEnabled());
		SwingUtilities.invokeAndWait(Installer.reject_button::doClick);
		assertFalse(Installer.nextButton.isEnabled());
		SwingUtilities.invokeAndWait(Installer.slaReject_button::doClick);
		assertTrue(Installer.nextButton.isEnabled());
		SwingUtilities.invokeAndWait(Installer.reject_button::doClick);
		SwingUtilities.invokeAndWait(Installer.accept_button::doClick);
		assertTrue(Installer.nextButton.isEnabled());

		press(Installer.nextButton);
		waitFor(() -> showing("Export Notice"));
		assertTrue(Installer.installButton.isEnabled() && Installer.prevButton.isEnabled());

		press(Installer.installButton);
		// Cancelling the chooser fails the install but leaves the installer on the Export Notice
		// page.
		choose(null);
		answer("Installation failed.");
		assertTrue(showing("Export Notice"));

		// A file that can't be written fails the install, which can then be tried again.
		Path tool = _folder.resolve("NS_Clock_Tree_Tool").resolve(TOOL_PATH);
		Path blocked = Files.createDirectories(tool.resolve("Docs/SWPA178_v1.0.pdf"));
		press(Installer.installButton);
		choose(_folder);
		answer("Installation failed.");
		assertTrue(showing("Export Notice"));
		// The directory was created empty, so it can be deleted, and the next attempt writes the
		// file in its place.
		Files.delete(blocked);

		press(Installer.installButton);
		choose(_folder);
		answer("Installation completed.");
		waitFor(() -> showing("Libraries"));
		assertTrue(Installer.exitPanel.isVisible());

		for (String file : new String[] { "ClockTreeTool.jar", "lib/jgraph-5.13.0.0.jar", "XMLFiles/CTT_specification.xml",
				"XMLFiles/OMAP4460/CM2.xml", "XMLFiles/model_OMAP4460_v1.8.xml", "XMLFiles/view_OMAP4460_v1.8.xml",
				"Docs/WTBU License.htm", "Docs/SWPA178_v1.0.pdf" })
			assertTrue(Files.isRegularFile(tool.resolve(file)), file);
		// Only the tool's folder may exist here, so the failed attempts left nothing else beside
		// it.
		try (var installed = Files.list(_folder.resolve("NS_Clock_Tree_Tool"))) {
			assertEquals(List.of(TOOL_PATH), installed.map(p -> p.getFileName().toString()).toList());
		}
	}

	@Test
	void cancelEndsTheInstaller() throws Exception {
		startInstaller("Install CTT and Application Report");
		waitFor(() -> showing("License Agreement"));
		press(Installer.cancelButton);
		answer("Installation cancelled");
		assertEquals(0, (int) waitFor(() -> exits.isEmpty() ? null : exits.get(0)));
	}

	@Test
	void applicationReportOnlyCopiesTheReport(@TempDir Path _folder) throws Exception {
		startInstaller("Install Only Application Report");
		choose(null);
		answer("Installation failed.");
		// Any status ends the first run; it is cleared so the second run's wait sees only its own
		// exit.
		waitFor(() -> exits.isEmpty() ? null : exits.get(0));
		exits.clear();

		startInstaller("Install Only Application Report");
		choose(_folder);
		answer("Installation completed.");
		assertEquals(0, (int) waitFor(() -> exits.isEmpty() ? null : exits.get(0)));
		// The source PDF path is relative to the working directory, and the copy must match it
		// byte for byte.
		assertArrayEquals(Files.readAllBytes(Path.of("../002_clockTreeTool/Docs/SWPA178_v1.0.pdf")),
				Files.readAllBytes(_folder.resolve("NS_Clock_Tree_Tool_APN/SWPA178_v1.0.pdf")));
	}
}
