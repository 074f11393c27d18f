// Stand-in for the Bukkit API.
package org.bukkit.inventory

class Inventory(val size: Int, val title: String) {
    private val items = arrayOfNulls<ItemStack>(size)

    fun getItem(index: Int) = items[index]

    fun setItem(index: Int, item: ItemStack?) {
        items[index] = item
    }
}

data class ItemStack(val type: String, val amount: Int) {
    fun serialize() = mapOf("type" to type, "amount" to amount)

    companion object {
        // A missing amount fails here, while Bukkit's deserialize defaults it to 1.
        fun deserialize(map: Map<String, Any>) = ItemStack(map["type"] as String, map["amount"] as Int)
    }
}
