/*
 * Declares the client and server plumbing for the six-method velvara.Feeds gRPC service: four
 * server-streaming methods and two unary ones (ListFeeds and ListObjectFeeds). Each method
 * descriptor is built lazily on first use and cached in a volatile static field, and every other
 * part reads descriptors only through these getters. On the client side, the three stub kinds open
 * calls on a Channel using those descriptors. On the server side, a subclass of FeedsImplBase is
 * bound through bindService, which pairs each descriptor with a MethodHandlers instance carrying a
 * numeric id; the handler's switch then routes each incoming call to the matching override.
 */
package com.velvara.core.object.grpc;

import static io.grpc.MethodDescriptor.generateFullMethodName;
import static io.grpc.stub.ClientCalls.asyncServerStreamingCall;
import static io.grpc.stub.ClientCalls.asyncUnaryCall;
import static io.grpc.stub.ClientCalls.blockingServerStreamingCall;
import static io.grpc.stub.ClientCalls.blockingUnaryCall;
import static io.grpc.stub.ClientCalls.futureUnaryCall;
import static io.grpc.stub.ServerCalls.asyncServerStreamingCall;
import static io.grpc.stub.ServerCalls.asyncUnaryCall;
import static io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall;

/**
 * Holder for the velvara.Feeds call descriptors, the three client stub kinds and the server base
 * class. The private constructor keeps it from being instantiated.
 */
public final class FeedsGrpc {

  private FeedsGrpc() {}

  /**
   * Peers route calls by this name plus the method name. The descriptor builders below repeat
   * "velvara.Feeds" as a literal, so a rename must change both places or clients and server will
   * disagree.
   */
  public static final String SERVICE_NAME = "velvara.Feeds";

  /**
   * The six cached descriptors stay null until their getter first runs. They are volatile so that
   * a thread reading a non-null value also sees the fully built descriptor that was stored in it.
   */
  private static volatile io.grpc.MethodDescriptor<FeedRequest, Feed> getListFeedsWithObjectsMethod;
  private static volatile io.grpc.MethodDescriptor<FeedRequest, FeedResponse> getListFeedsMethod;
  private static volatile io.grpc.MethodDescriptor<FeedRequest, FeedResponse> getListObjectFeedsMethod;
  private static volatile io.grpc.MethodDescriptor<FeedObjectRequest, Letter> getListFeedLettersMethod;
  private static volatile io.grpc.MethodDescriptor<FeedObjectRequest, User> getListFeedUsersMethod;
  private static volatile io.grpc.MethodDescriptor<FeedObjectRequest, Stamp> getListFeedStampsMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "ListFeedsWithObjects",
      requestType = FeedRequest.class,
      responseType = Feed.class,
      methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
  public static io.grpc.MethodDescriptor<FeedRequest,
      Feed> getListFeedsWithObjectsMethod() {
    // Double-checked locking: the field is read once into this local, and the lock is taken only
    // when it is still null. The null check is repeated under the lock because another thread may
    // have built the descriptor in the meantime, so at most one instance is ever stored. Returning
    // the local avoids a second volatile read.
    io.grpc.MethodDescriptor<FeedRequest, Feed> getListFeedsWithObjectsMethod;
    if ((getListFeedsWithObjectsMethod = FeedsGrpc.getListFeedsWithObjectsMethod) == null) {
      synchronized (FeedsGrpc.class) {
        if ((getListFeedsWithObjectsMethod = FeedsGrpc.getListFeedsWithObjectsMethod) == null) {
          // Builds "velvara.Feeds/ListFeedsWithObjects". The type must stay SERVER_STREAMING to
          // match asyncServerStreamingCall in bindService and in the stubs. Each marshaller parses
          // with the parser of its default instance.
          FeedsGrpc.getListFeedsWithObjectsMethod = getListFeedsWithObjectsMethod =
              io.grpc.MethodDescriptor.<FeedRequest, Feed>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(
                  "velvara.Feeds", "ListFeedsWithObjects"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  FeedRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Feed.getDefaultInstance()))
              .build();
        }
      }
    }
    // Returns the cached or newly built descriptor, so repeated calls and concurrent callers all
    // get the same instance.
    return getListFeedsWithObjectsMethod;
  }

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "ListFeeds",
      requestType = FeedRequest.class,
      responseType = FeedResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<FeedRequest,
      FeedResponse> getListFeedsMethod() {
    // Same lazy pattern, but UNARY. This type has to agree with asyncUnaryCall in bindService and
    // with blockingUnaryCall and futureUnaryCall in the stubs.
    io.grpc.MethodDescriptor<FeedRequest, FeedResponse> getListFeedsMethod;
    if ((getListFeedsMethod = FeedsGrpc.getListFeedsMethod) == null) {
      synchronized (FeedsGrpc.class) {
        if ((getListFeedsMethod = FeedsGrpc.getListFeedsMethod) == null) {
          FeedsGrpc.getListFeedsMethod = getListFeedsMethod =
              io.grpc.MethodDescriptor.<FeedRequest, FeedResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "velvara.Feeds", "ListFeeds"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  FeedRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  FeedResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getListFeedsMethod;
  }

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "ListObjectFeeds",
      requestType = FeedRequest.class,
      responseType = FeedResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<FeedRequest,
      FeedResponse> getListObjectFeedsMethod() {
    // ListObjectFeeds uses exactly the same request and response types as ListFeeds. Only the full
    // method name tells the two apart on the wire, so swapping the name strings would silently
    // route calls to the other handler.
    io.grpc.MethodDescriptor<FeedRequest, FeedResponse> getListObjectFeedsMethod;
    if ((getListObjectFeedsMethod = FeedsGrpc.getListObjectFeedsMethod) == null) {
      synchronized (FeedsGrpc.class) {
        if ((getListObjectFeedsMethod = FeedsGrpc.getListObjectFeedsMethod) == null) {
          FeedsGrpc.getListObjectFeedsMethod = getListObjectFeedsMethod =
              io.grpc.MethodDescriptor.<FeedRequest, FeedResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "velvara.Feeds", "ListObjectFeeds"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  FeedRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  FeedResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getListObjectFeedsMethod;
  }

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "ListFeedLetters",
      requestType = FeedObjectRequest.class,
      responseType = Letter.class,
      methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
  public static io.grpc.MethodDescriptor<FeedObjectRequest,
      Letter> getListFeedLettersMethod() {
    // Server-streaming descriptor taking a FeedObjectRequest and producing a stream of Letter
    // messages. Both marshallers parse with the default instance of their message type.
    io.grpc.MethodDescriptor<FeedObjectRequest, Letter> getListFeedLettersMethod;
    if ((getListFeedLettersMethod = FeedsGrpc.getListFeedLettersMethod) == null) {
      synchronized (FeedsGrpc.class) {
        if ((getListFeedLettersMethod = FeedsGrpc.getListFeedLettersMethod) == null) {
          FeedsGrpc.getListFeedLettersMethod = getListFeedLettersMethod =
              io.grpc.MethodDescriptor.<FeedObjectRequest, Letter>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(
                  "velvara.Feeds", "ListFeedLetters"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  FeedObjectRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Letter.getDefaultInstance()))
              .build();
        }
      }
    }
    return getListFeedLettersMethod;
  }

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "ListFeedUsers",
      requestType = FeedObjectRequest.class,
      responseType = User.class,
      methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
  public static io.grpc.MethodDescriptor<FeedObjectRequest,
      User> getListFeedUsersMethod() {
    // Same shape as ListFeedLetters, but the response stream carries User messages.
    io.grpc.MethodDescriptor<FeedObjectRequest, User> getListFeedUsersMethod;
    if ((getListFeedUsersMethod = FeedsGrpc.getListFeedUsersMethod) == null) {
      synchronized (FeedsGrpc.class) {
        if ((getListFeedUsersMethod = FeedsGrpc.getListFeedUsersMethod) == null) {
          FeedsGrpc.getListFeedUsersMethod = getListFeedUsersMethod =
              io.grpc.MethodDescriptor.<FeedObjectRequest, User>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(
                  "velvara.Feeds", "ListFeedUsers"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  FeedObjectRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  User.getDefaultInstance()))
              .build();
        }
      }
    }
    return getListFeedUsersMethod;
  }

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "ListFeedStamps",
      requestType = FeedObjectRequest.class,
      responseType = Stamp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
  public static io.grpc.MethodDescriptor<FeedObjectRequest,
      Stamp> getListFeedStampsMethod() {
    // Same shape as ListFeedLetters, but the response stream carries Stamp messages.
    io.grpc.MethodDescriptor<FeedObjectRequest, Stamp> getListFeedStampsMethod;
    if ((getListFeedStampsMethod = FeedsGrpc.getListFeedStampsMethod) == null) {
      synchronized (FeedsGrpc.class) {
        if ((getListFeedStampsMethod = FeedsGrpc.getListFeedStampsMethod) == null) {
          FeedsGrpc.getListFeedStampsMethod = getListFeedStampsMethod =
              io.grpc.MethodDescriptor.<FeedObjectRequest, Stamp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(
                  "velvara.Feeds", "ListFeedStamps"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  FeedObjectRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Stamp.getDefaultInstance()))
              .build();
        }
      }
    }
    return getListFeedStampsMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static FeedsStub newStub(io.grpc.Channel channel) {
    // An async stub call returns at once. Results reach the caller's StreamObserver through
    // onNext, followed by either onCompleted or onError.
    return new FeedsStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static FeedsBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Unary calls on this stub return the single response. Server-streaming calls return an
    // Iterator whose hasNext and next wait for the next message from the server.
    return new FeedsBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static FeedsFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // The future stub exposes only ListFeeds and ListObjectFeeds, because a future can hold just
    // one response and the other four methods stream.
    return new FeedsFutureStub(channel);
  }

  /**
   * Servers extend this class and override the methods they serve. Each default body answers the
   * call with an UNIMPLEMENTED status naming that method's descriptor, so the client gets an error
   * rather than a call that never ends.
   */
  public static abstract class FeedsImplBase implements io.grpc.BindableService {

    public void listFeedsWithObjects(FeedRequest request,
        io.grpc.stub.StreamObserver<Feed> responseObserver) {
      asyncUnimplementedUnaryCall(getListFeedsWithObjectsMethod(), responseObserver);
    }

    public void listFeeds(FeedRequest request,
        io.grpc.stub.StreamObserver<FeedResponse> responseObserver) {
      asyncUnimplementedUnaryCall(getListFeedsMethod(), responseObserver);
    }

    public void listObjectFeeds(FeedRequest request,
        io.grpc.stub.StreamObserver<FeedResponse> responseObserver) {
      asyncUnimplementedUnaryCall(getListObjectFeedsMethod(), responseObserver);
    }

    public void listFeedLetters(FeedObjectRequest request,
        io.grpc.stub.StreamObserver<Letter> responseObserver) {
      asyncUnimplementedUnaryCall(getListFeedLettersMethod(), responseObserver);
    }

    public void listFeedUsers(FeedObjectRequest request,
        io.grpc.stub.StreamObserver<User> responseObserver) {
      asyncUnimplementedUnaryCall(getListFeedUsersMethod(), responseObserver);
    }

    public void listFeedStamps(FeedObjectRequest request,
        io.grpc.stub.StreamObserver<Stamp> responseObserver) {
      asyncUnimplementedUnaryCall(getListFeedStampsMethod(), responseObserver);
    }

    /**
     * Final, so a subclass cannot change the wiring. Each addMethod pairs a descriptor with the
     * ServerCalls adapter for its type: server-streaming for four methods and unary for two. The
     * adapter gets a MethodHandlers whose id decides which override it calls. Adding a method
     * means adding a descriptor, an id, a switch case and an entry here.
     */
    @Override public final io.grpc.ServerServiceDefinition bindService() {
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getListFeedsWithObjectsMethod(),
            asyncServerStreamingCall(
              new MethodHandlers<
                FeedRequest,
                Feed>(
                  this, METHODID_LIST_FEEDS_WITH_OBJECTS)))
          .addMethod(
            getListFeedsMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                FeedRequest,
                FeedResponse>(
                  this, METHODID_LIST_FEEDS)))
          .addMethod(
            getListObjectFeedsMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                FeedRequest,
                FeedResponse>(
                  this, METHODID_LIST_OBJECT_FEEDS)))
          .addMethod(
            getListFeedLettersMethod(),
            asyncServerStreamingCall(
              new MethodHandlers<
                FeedObjectRequest,
                Letter>(
                  this, METHODID_LIST_FEED_LETTERS)))
          .addMethod(
            getListFeedUsersMethod(),
            asyncServerStreamingCall(
              new MethodHandlers<
                FeedObjectRequest,
                User>(
                  this, METHODID_LIST_FEED_USERS)))
          .addMethod(
            getListFeedStampsMethod(),
            asyncServerStreamingCall(
              new MethodHandlers<
                FeedObjectRequest,
                Stamp>(
                  this, METHODID_LIST_FEED_STAMPS)))
          .build();
    }
  }

  /**
   * Stubs are immutable. The AbstractStub helpers that change deadlines or call options make a new
   * stub through build instead of changing this one. The constructors are private, so the newStub
   * factory is the only way to create one.
   */
  public static final class FeedsStub extends io.grpc.stub.AbstractStub<FeedsStub> {
    private FeedsStub(io.grpc.Channel channel) {
      super(channel);
    }

    private FeedsStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls build with the updated CallOptions. It must return this concrete type so
     * that chained option calls keep the service methods available.
     */
    @Override
    protected FeedsStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new FeedsStub(channel, callOptions);
    }

    /**
     * asyncServerStreamingCall sends the single request, half-closes the call, then delivers each
     * Feed to the observer. Each call creates a new ClientCall from the channel using the stub's
     * current options.
     */
    public void listFeedsWithObjects(FeedRequest request,
        io.grpc.stub.StreamObserver<Feed> responseObserver) {
      asyncServerStreamingCall(
          getChannel().newCall(getListFeedsWithObjectsMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Unary async form: the observer gets one onNext with the FeedResponse and then onCompleted,
     * or gets onError instead.
     */
    public void listFeeds(FeedRequest request,
        io.grpc.stub.StreamObserver<FeedResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getListFeedsMethod(), getCallOptions()), request, responseObserver);
    }

    public void listObjectFeeds(FeedRequest request,
        io.grpc.stub.StreamObserver<FeedResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getListObjectFeedsMethod(), getCallOptions()), request, responseObserver);
    }

    public void listFeedLetters(FeedObjectRequest request,
        io.grpc.stub.StreamObserver<Letter> responseObserver) {
      asyncServerStreamingCall(
          getChannel().newCall(getListFeedLettersMethod(), getCallOptions()), request, responseObserver);
    }

    public void listFeedUsers(FeedObjectRequest request,
        io.grpc.stub.StreamObserver<User> responseObserver) {
      asyncServerStreamingCall(
          getChannel().newCall(getListFeedUsersMethod(), getCallOptions()), request, responseObserver);
    }

    public void listFeedStamps(FeedObjectRequest request,
        io.grpc.stub.StreamObserver<Stamp> responseObserver) {
      asyncServerStreamingCall(
          getChannel().newCall(getListFeedStampsMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Blocking variant, with the same immutable build pattern as FeedsStub. Every method here holds
   * the calling thread until a response or a stream element is ready.
   */
  public static final class FeedsBlockingStub extends io.grpc.stub.AbstractStub<FeedsBlockingStub> {
    private FeedsBlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    private FeedsBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected FeedsBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new FeedsBlockingStub(channel, callOptions);
    }

    /**
     * The returned iterator reads Feed messages as they arrive. A non-OK status from the server
     * surfaces as a StatusRuntimeException thrown while iterating.
     */
    public java.util.Iterator<Feed> listFeedsWithObjects(
        FeedRequest request) {
      return blockingServerStreamingCall(
          getChannel(), getListFeedsWithObjectsMethod(), getCallOptions(), request);
    }

    /**
     * blockingUnaryCall waits for the one response and throws StatusRuntimeException if the call
     * ends with a non-OK status.
     */
    public FeedResponse listFeeds(FeedRequest request) {
      return blockingUnaryCall(
          getChannel(), getListFeedsMethod(), getCallOptions(), request);
    }

    public FeedResponse listObjectFeeds(FeedRequest request) {
      return blockingUnaryCall(
          getChannel(), getListObjectFeedsMethod(), getCallOptions(), request);
    }

    public java.util.Iterator<Letter> listFeedLetters(
        FeedObjectRequest request) {
      return blockingServerStreamingCall(
          getChannel(), getListFeedLettersMethod(), getCallOptions(), request);
    }

    public java.util.Iterator<User> listFeedUsers(
        FeedObjectRequest request) {
      return blockingServerStreamingCall(
          getChannel(), getListFeedUsersMethod(), getCallOptions(), request);
    }

    public java.util.Iterator<Stamp> listFeedStamps(
        FeedObjectRequest request) {
      return blockingServerStreamingCall(
          getChannel(), getListFeedStampsMethod(), getCallOptions(), request);
    }
  }

  /**
   * Future-based variant, with the same immutable build pattern. It offers only the two unary
   * methods.
   */
  public static final class FeedsFutureStub extends io.grpc.stub.AbstractStub<FeedsFutureStub> {
    private FeedsFutureStub(io.grpc.Channel channel) {
      super(channel);
    }

    private FeedsFutureStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected FeedsFutureStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new FeedsFutureStub(channel, callOptions);
    }

    /**
     * Returns right after the request is sent. The ListenableFuture completes with the
     * FeedResponse, or fails if the call ends with a non-OK status.
     */
    public com.google.common.util.concurrent.ListenableFuture<FeedResponse> listFeeds(
        FeedRequest request) {
      return futureUnaryCall(
          getChannel().newCall(getListFeedsMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<FeedResponse> listObjectFeeds(
        FeedRequest request) {
      return futureUnaryCall(
          getChannel().newCall(getListObjectFeedsMethod(), getCallOptions()), request);
    }
  }

  /**
   * These ids exist only to connect bindService to the switch in MethodHandlers.invoke. They must
   * be distinct and each must have a case there; otherwise the default branch throws
   * AssertionError when the call arrives.
   */
  private static final int METHODID_LIST_FEEDS_WITH_OBJECTS = 0;
  private static final int METHODID_LIST_FEEDS = 1;
  private static final int METHODID_LIST_OBJECT_FEEDS = 2;
  private static final int METHODID_LIST_FEED_LETTERS = 3;
  private static final int METHODID_LIST_FEED_USERS = 4;
  private static final int METHODID_LIST_FEED_STAMPS = 5;

  /**
   * Implements all four ServerCalls handler interfaces, so a single class can be handed to
   * whichever adapter bindService picks. Only the request-then-response invoke has real cases,
   * because this service has no client-streaming or bidirectional methods.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The bound service instance. Each handler created in bindService holds the FeedsImplBase on
     * which bindService was called.
     */
    private final FeedsImplBase serviceImpl;
    private final int methodId;

    MethodHandlers(FeedsImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * The unchecked casts hold because bindService pairs each id with the descriptor whose types
     * match that case. For example, id 3 arrives with a FeedObjectRequest and an observer of
     * Letter, and reaches listFeedLetters.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_LIST_FEEDS_WITH_OBJECTS:
          serviceImpl.listFeedsWithObjects((FeedRequest) request,
              (io.grpc.stub.StreamObserver<Feed>) responseObserver);
          break;
        case METHODID_LIST_FEEDS:
          serviceImpl.listFeeds((FeedRequest) request,
              (io.grpc.stub.StreamObserver<FeedResponse>) responseObserver);
          break;
        case METHODID_LIST_OBJECT_FEEDS:
          serviceImpl.listObjectFeeds((FeedRequest) request,
              (io.grpc.stub.StreamObserver<FeedResponse>) responseObserver);
          break;
        case METHODID_LIST_FEED_LETTERS:
          serviceImpl.listFeedLetters((FeedObjectRequest) request,
              (io.grpc.stub.StreamObserver<Letter>) responseObserver);
          break;
        case METHODID_LIST_FEED_USERS:
          serviceImpl.listFeedUsers((FeedObjectRequest) request,
              (io.grpc.stub.StreamObserver<User>) responseObserver);
          break;
        case METHODID_LIST_FEED_STAMPS:
          serviceImpl.listFeedStamps((FeedObjectRequest) request,
              (io.grpc.stub.StreamObserver<Stamp>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    /**
     * Serves the client-streaming and bidirectional interfaces. Every id falls to default, and
     * bindService never binds such an adapter, so a call reaching this method ends in
     * AssertionError.
     */
    @Override
    @SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Cached service descriptor, filled lazily in the same volatile, double-checked way as the
   * method descriptor fields.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Builds the descriptor under SERVICE_NAME from all six method descriptors. It calls their
   * getters while holding the FeedsGrpc.class lock, and those getters lock the same monitor. Java
   * monitors are reentrant, so this does not deadlock. bindService passes this same cached
   * descriptor to ServerServiceDefinition.builder.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (FeedsGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getListFeedsWithObjectsMethod())
              .addMethod(getListFeedsMethod())
              .addMethod(getListObjectFeedsMethod())
              .addMethod(getListFeedLettersMethod())
              .addMethod(getListFeedUsersMethod())
              .addMethod(getListFeedStampsMethod())
              .build();
        }
      }
    }
    // Later callers skip the lock and get the same descriptor instance.
    return result;
  }
}
