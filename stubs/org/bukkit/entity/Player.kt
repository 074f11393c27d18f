// Stand-in for the Bukkit API.
package org.bukkit.entity

import org.bukkit.Bukkit
import org.bukkit.command.CommandSender
import org.bukkit.event.inventory.InventoryCloseEvent
import org.bukkit.inventory.Inventory

class Player(val name: String) : CommandSender {
    var view: Inventory? = null

    override fun sendMessage(message: String) = println("$name: $message")

    /**
     * Unlike Bukkit, opening also messages the player the title and each filled slot.
     */
    fun openInventory(inventory: Inventory) {
        view = inventory
        sendMessage(inventory.title)
        for (slot in 0 until inventory.size) {
            inventory.getItem(slot)?.let { sendMessage("$slot: $it") }
        }
    }

    fun closeInventory() {
        view?.let { Bukkit.server.pluginManager.callEvent(InventoryCloseEvent(it)) }
        view = null
    }
}
