// Stand-in for the Bukkit API.
package org.bukkit.event.inventory

import org.bukkit.inventory.Inventory

class InventoryCloseEvent(val inventory: Inventory)
