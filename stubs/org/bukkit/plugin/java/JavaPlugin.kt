// Stand-in for the Bukkit API.
package org.bukkit.plugin.java

import java.io.File
import org.bukkit.Bukkit
import org.bukkit.command.Command
import org.bukkit.command.CommandSender

open class JavaPlugin {
    val server get() = Bukkit.server
    /**
     * Writable here; Bukkit only offers a getter.
     */
    lateinit var dataFolder: File

    open fun onEnable() {}

    open fun onDisable() {}

    open fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>) = false
}
