// Stand-in for the Bukkit API.
package org.bukkit

import java.io.File
import org.bukkit.command.Command
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.inventory.Inventory
import org.bukkit.inventory.ItemStack
import org.bukkit.plugin.java.JavaPlugin
import org.yaml.snakeyaml.Yaml

object Bukkit {
    lateinit var server: Server

    /**
     * The owner is ignored and any size is accepted; Bukkit keeps the owner as the holder and
     * requires a multiple of 9.
     */
    fun createInventory(owner: Any?, size: Int, title: String) = Inventory(size, title)
}

class PluginManager {
    private val listeners = mutableListOf<Listener>()

    fun registerEvents(listener: Listener, plugin: JavaPlugin) {
        listeners.add(listener)
    }

    fun callEvent(event: Any) {
        for (listener in listeners) {
            for (method in listener.javaClass.methods) {
                // Every handler method gets every event; Bukkit calls only handlers whose
                // parameter type matches the event.
                if (method.isAnnotationPresent(EventHandler::class.java)) method.invoke(listener, event)
            }
        }
    }
}

class Server(pluginsFolder: File) {
    val pluginManager = PluginManager()
    private val description: Map<String, Any> = javaClass.getResourceAsStream("/plugin.yml").use { Yaml().load(it) }
    private val plugin = Class.forName(description["main"] as String).getDeclaredConstructor().newInstance() as JavaPlugin

    init {
        Bukkit.server = this
        plugin.dataFolder = File(pluginsFolder, description["name"] as String)
        plugin.onEnable()
    }

    fun dispatchCommand(sender: CommandSender, name: String) {
        val command = (description["commands"] as Map<*, *>)[name] as Map<*, *>?
        if (command == null) {
            sender.sendMessage("Unknown command")
        } else if (!plugin.onCommand(sender, Command(name), name, emptyArray())) {
            sender.sendMessage(command["usage"] as String)
        }
    }

    fun shutdown() = plugin.onDisable()
}

fun main() {
    val server = Server(File("plugins"))
    val console = CommandSender { println(it) }
    val players = mutableMapOf<String, Player>()
    while (true) {
        val words = (readlnOrNull() ?: break).split(" ")
        if (words[0] == "stop") break
        if (words.size < 2) continue
        val sender = if (words[0] == "console") console else players.getOrPut(words[0]) { Player(words[0]) }
        when (words[1]) {
            "put" -> (sender as Player).view?.setItem(words[2].toInt(), ItemStack(words[3], words[4].toInt()))
            "close" -> (sender as Player).closeInventory()
            else -> server.dispatchCommand(sender, words[1].removePrefix("/"))
        }
    }
    server.shutdown()
}
