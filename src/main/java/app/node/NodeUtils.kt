/*
 * Finds the nearest attached ancestor of a traversable node, and builds a nested scroll modifier
 * node from a connection and a dispatcher.
 */
package app.node

import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.input.nestedscroll.nestedScrollModifierNode
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.traverseAncestors

// 提供了在布局树中查找最近的已附加父结点的功能
// 这是一个扩展函数，允许在任何 TraversableNode 实例上直接调用
fun TraversableNode.findAncestor(): TraversableNode? {
    return findAncestorNode()
}

// 遍历父结点，返回第一个已附加的结点；若没有则返回 null
private fun <T : TraversableNode> T.findAncestorNode(): T? {
    // Stays null when the walk ends without an attached match, so a fully detached chain gives
    // null.
    var result: T? = null
    traverseAncestors {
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
fun createConnector(connection: NestedScrollConnection, dispatcher: NestedScrollDispatcher): DelegatableNode = nestedScrollModifierNode(connection, dispatcher)
