/*
 * A Bukkit plugin that keeps one 54-slot inventory, opened as the same instance by every player
 * who runs the backpack command, and stores it as a YAML list of serialized item maps. onEnable
 * builds the inventory from the file and registers the close listener. Closing that inventory, or
 * disabling the plugin, writes every slot back, so list positions stay equal to slot indices.
 */
package me.belvotra.backpack

import java.io.File
import org.bukkit.Bukkit
import org.bukkit.command.Command
import org.bukkit.command.CommandSender
import org.bukkit.configuration.file.YamlConfiguration
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.inventory.InventoryCloseEvent
import org.bukkit.inventory.Inventory
import org.bukkit.inventory.ItemStack
import org.bukkit.plugin.java.JavaPlugin

class loaded : JavaPlugin(), Listener {
    private lateinit var sharedBackpack: Inventory
    private lateinit var dataFile: File
    private lateinit var config: YamlConfiguration

    override fun onEnable() {
        // データフォルダが存在しない場合は作成
        if (!dataFolder.exists()) {
            dataFolder.mkdirs()
        }

        // データファイルの初期化
        dataFile = File(dataFolder, "shared_backpack.yml")
        if (!dataFile.exists()) {
            dataFile.createNewFile() // 初回起動時に空のファイルを作成
        }

        config = YamlConfiguration()

        // The file is created just above, so this branch normally runs; an empty file loads as an
        // empty config, getList returns null and the inventory starts empty.
        if (dataFile.exists()) {
            config.load(dataFile)

            // 共有インベントリの初期化
            sharedBackpack = Bukkit.createInventory(null, 54, "Shared Backpack")

            // ファイルからアイテムをロード
            val items = loadBackpackItems()
            // List position i fills slot i; a saved [null, map] leaves slot 0 empty and puts the
            // item in slot 1.
            items.forEachIndexed { index, item ->
                if (item != null) sharedBackpack.setItem(index, item)
            }
        } else {
            // 共有インベントリの初期化
            sharedBackpack = Bukkit.createInventory(null, 54, "Shared Backpack")
        }

        // Registered only after sharedBackpack is assigned, so the close handler never reads it
        // uninitialized.
        server.pluginManager.registerEvents(this, this)
    }

    override fun onDisable() {
        // プラグイン終了時にインベントリをファイルに保存
        saveBackpack()
    }

    // インベントリを閉じた時に保存をトリガー
    @EventHandler
    fun onInventoryClose(event: InventoryCloseEvent) {
        // Any player closing the shared view triggers a full rewrite of the file.
        if (event.inventory == sharedBackpack) {
            saveBackpack()
        }
    }

    // コマンドの処理
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        // Returning false for console or other non-player senders lets Bukkit show the command's
        // usage text.
        if (command.name.equals("backpack", ignoreCase = true) && sender is Player) {
            sender.openInventory(sharedBackpack)
            return true
        }
        return false
    }

    // インベントリの保存処理
    private fun saveBackpack() {
        // Empty slots are kept as nulls so that loading restores each item to its original index.
        val items = mutableListOf<Map<String, Any>?>() // ネストのマップ構造を保存
        for (i in 0 until sharedBackpack.size) {
            val item = sharedBackpack.getItem(i)
            if (item != null) {
                items.add(item.serialize()) // アイテムのシリアライズデータを追加
            } else {
                items.add(null) // 空のスロットはnullで保存
            }
        }
        config.set("items", items) // ファイルに保存
        config.save(dataFile)
    }

    // インベントリのロード処理
    private fun loadBackpackItems(): List<ItemStack?> {
        val items = mutableListOf<ItemStack?>()
        val itemList = config.getList("items")

        // Entries that are not maps become null, which keeps later items at their saved positions.
        itemList?.forEach { item ->
            if (item is Map<*, *>) {
                // アイテムが存在する場合、デシリアライズ
                @Suppress("UNCHECKED_CAST")
                items.add(ItemStack.deserialize(item as Map<String, Any>))
            } else {
                items.add(null)
            }
        }
        return items
    }
}
