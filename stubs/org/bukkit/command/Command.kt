// Stand-in for the Bukkit API.
package org.bukkit.command

class Command(val name: String)

fun interface CommandSender {
    fun sendMessage(message: String)
}
