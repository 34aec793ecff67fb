/*
 * A 3x3 matrix for 2D affine transforms of points treated as (x, y, 1). rotate, scale and
 * translate each fill the shared factor matrix and premultiply it into this one through multiply.
 * transform applies a given matrix to a point.
 */
package com.og.util;

public class Matrix3 {
   /**
    * Static scratch shared by all instances: builders fill factor and multiply fills product.
    */
   protected static Matrix3 product = new Matrix3();
   protected static Matrix3 factor = new Matrix3();
   protected float[][] m;
   protected Vector2 tmp;

   public static void copy(Matrix3 source, Matrix3 target) {
      for(int row = 0; row < 3; ++row) {
         System.arraycopy(source.m[row], 0, target.m[row], 0, 3);
      }

   }

   public void setIdentity() {
      for(int row = 0; row < 3; ++row) {
         this.m[row][0] = 0.0F;
         this.m[row][1] = 0.0F;
         this.m[row][2] = 0.0F;
      }

      this.m[0][0] = 1.0F;
      this.m[1][1] = 1.0F;
      this.m[2][2] = 1.0F;
   }

   public void rotate(float degrees) {
      factor.zero();
      factor.m[0][0] = (float) Math.cos(MathUtil.toRadians(degrees));
      factor.m[1][1] = (float)Math.cos(MathUtil.toRadians(degrees));
      factor.m[2][2] = 1.0F;
      // E.g. 90 degrees maps (1,0) to (0,1).
      factor.m[0][1] = -1.0F * (float)Math.sin(MathUtil.toRadians(degrees));
      factor.m[1][0] = (float)Math.sin(MathUtil.toRadians(degrees));
      factor.m[2][2] = 1.0F;
      // Premultiplying means a point goes through the existing matrix first and then through this
      // rotation.
      multiply(factor, this, this);
   }

   public void scale(float scaleX, float scaleY) {
      factor.zero();
      factor.m[0][0] = scaleX;
      factor.m[1][1] = scaleY;
      factor.m[2][2] = 1.0F;
      multiply(factor, this, this);
   }

   public void multiply(Matrix3 left, Matrix3 right, Matrix3 result) {
      // Accumulating into product lets result be the same object as left or right.
      product.zero();

      for(int row = 0; row < 3; ++row) {
         for(int col = 0; col < 3; ++col) {
            for(int k = 0; k < 3; ++k) {
               product.m[row][col] += left.m[row][k] * right.m[k][col];
            }
         }
      }

      copy(product, result);
   }

   public void transform(Matrix3 matrix, Vector2 point, Vector2 result) {
      // The point's implicit 1 makes m[0][2] and m[1][2] act as the translation; the bottom row is
      // not read.
      this.tmp.x = matrix.m[0][0] * point.x + matrix.m[0][1] * point.y + matrix.m[0][2] * 1.0F;
      this.tmp.y = matrix.m[1][0] * point.x + matrix.m[1][1] * point.y + matrix.m[1][2] * 1.0F;
      // Working through tmp first lets result be the same vector as point.
      result.x = this.tmp.x;
      result.y = this.tmp.y;
   }

   void zero() {
      for(int row = 0; row < 3; ++row) {
         this.m[row][0] = 0.0F;
         this.m[row][1] = 0.0F;
         this.m[row][2] = 0.0F;
      }

   }

   public void translate(float dx, float dy) {
      factor.zero();
      factor.m[0][0] = 1.0F;
      factor.m[1][1] = 1.0F;
      factor.m[2][2] = 1.0F;
      factor.m[0][2] = dx;
      factor.m[1][2] = dy;
      multiply(factor, this, this);
   }

   public Matrix3() {
      this.m = new float[3][3];
      // A new matrix is all zeros, not the identity, so setIdentity must be called before
      // composing or every product stays zero.
      this.zero();
      this.tmp = new Vector2();
   }
}
