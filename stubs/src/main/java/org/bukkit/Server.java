// Stand-in for the Bukkit server: loads and enables plug-ins and holds their PluginManager.
package org.bukkit;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Reads plugin.yml from the loader, creates its main class and enables it. */
	public JavaPlugin loadPlugin(ClassLoader loader) throws Exception {
		PluginDescriptionFile description;
		try(InputStream stream = loader.getResourceAsStream("plugin.yml")) {
			if(stream == null)
				throw new IllegalArgumentException("no plugin.yml");
			description = new PluginDescriptionFile(stream);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.initialize(this, description);
		plugin.onEnable();
		plugins.add(plugin);
		return plugin;
	}

	public void disablePlugins() {
		for(JavaPlugin plugin : plugins)
			plugin.onDisable();
	}
}
