/*
 * Holds one shared instance whose fields are composable lambdas. Two lambdas take a LazyItemScope
 * receiver and draw a list-item spacer. Four others take no receiver, and each hands off to an
 * object that renders MinoTecHomeView with a fixed post list.
 */
package app.home.minotec

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ComposableSingletons {
    /**
     * Built once with the companion, so every caller reaching these lambdas through INSTANCE
     * shares the same lambda objects.
     */
    companion object { val INSTANCE = ComposableSingletons() }
    
    val itemSpacerTwo: @Composable LazyItemScope.() -> Unit = {
                    ItemSpacerTwoLambda.RenderSpacerItem(this)
              }
    
    
    val itemSpacerOne: @Composable LazyItemScope.() -> Unit = {
                    ItemSpacerOneLambda.RenderSpacerItem(this)
              }
    
    
    private val postsLambdaTwelve: @Composable () -> Unit = {
                    PostsLambdaTwelve.RenderPosts()
            }
            
    
    
    private val postsLambdaFour: @Composable () -> Unit = {
                    PostsLambdaFour.RenderPosts()
            }
            
    
    
    private val emptyPostsLambda: @Composable () -> Unit = {
                    EmptyPostsLambda.RenderPosts()
            }
            
    
    
    private val postsLambdaFourExpanded: @Composable () -> Unit = {
                    PostsLambdaFourExpanded.RenderPosts()
            }
            
    
}
