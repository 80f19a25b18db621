package app.node

import tree.DataBoundItemBase
import tree.Node
import tree.NodeTraversal

// 提供了在布局树中查找最近的已附加父结点的功能
// 这是一个扩展函数，允许在任何 DataBoundItemBase 实例上直接调用
fun DataBoundItemBase.findAncestor(): DataBoundItemBase? {
    return findAncestorNode()
}

// 遍历父结点，返回第一个已附加的结点；若没有则返回 null
private fun <T : DataBoundItemBase> T.findAncestorNode(): T? {
    // Stays null when no ancestor is attached; the first attached ancestor found ends the walk.
    var result: T? = null
    NodeTraversal.visitAncestors(this) {
        // 检查父结点
        if (it.node.isAttached) {
            result = it
            false // 返回 false 以停止遍历
        } else {
            true  // 返回 true 以继续向上遍历
        }
    }
    return result
}

// 用给定的连接和分发器创建结点
fun createConnector(connection: Connection, dispatcher: ActionConfig): Node = DimenUtils(connection, dispatcher)
